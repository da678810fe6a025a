/*
 * Shows an HTML consent notice with two links taken from string resources, and gates entry to
 * UnityPlayerActivity on agreement. A "isFirstStart" flag in the "base" preferences records
 * agreement; once it is false, onCreate forwards straight to the player activity. Agreeing stores
 * the flag and forwards, and rejecting kills the process.
 */
package com.unity3d.privacy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

public class PrivacyActivity extends Activity {

    public String htmlStr;
    private TextView textView;
    private Boolean isFirstStart = false;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        htmlStr = "欢迎使用示例公司游戏，我们将依据示例游戏用户协议，隐私政策来帮助您了解我们的收集，使用，存储和共享您个人信息的情况以及您享有的相关权力。请您点击下方链接查看并仔细阅读以了解详细信息。<br/>" +
                "1.欢迎使用本游戏，我们非常重视您的个人隐私保护，在使用本游戏前，请您充分阅读并理解<a href=\"" + getString(R.string.privacyUrl) + "\">《隐私政策》</a>各条款。<br/>" +
                "2.欢迎使用本游戏，我们非常重视您的个人用户服务协议，在使用本游戏前，请您充分阅读并理解<a href=\"" + getString(R.string.privacyUrl2) + "\">《用户服务协议》</a>各条款。<br/>" +
                "3.我们将严格遵守相关法律法规和隐私政策以保护您的个人隐私。为确保您的游戏体验，我们会向您申请部分必要权限，您可选择同意或者拒绝，拒绝可能会导致无法进入本游戏。只有经过明示的权限才会在实现功能和服务时使用，不会收集隐私政策中没有明确的权限。<br/>" +
                "<b>如果同意请点击\"同意\"，即表示您已经充分理解、同意该用户服务协议和隐私政策，我们会尽全力保护您的个人隐私安全。</b>";

        Log.d("", "onCreate:" + getString(R.string.privacyUrl));
        textView = findViewById(R.id.texPrivacy);
        // fromHtml turns the anchor tags into link spans, and the movement method set below is
        // what makes those spans respond to taps.
        Spanned spanned = Html.fromHtml(htmlStr);
        textView.setText(spanned);
        textView.setClickable(true);//设置可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());//使其生效

        SharedPreferences base = getSharedPreferences("base", MODE_PRIVATE);
        // Defaults to true, so the notice is shown until agreement has been saved.
        isFirstStart = base.getBoolean("isFirstStart", true);
        if (!isFirstStart) {
            // finish() only schedules closing, so the rest of onCreate still runs and attaches the
            // listeners.
            ChangeToUnityScene();
        }

        findViewById(R.id.agreeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = base.edit();
                editor.putBoolean("isFirstStart", false);
                // commit() writes synchronously, so the flag is stored before the activity
                // switches.
                editor.commit();
                ChangeToUnityScene();
            }
        });

        findViewById(R.id.rejectBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    private void ChangeToUnityScene() {
        Intent intent = new Intent();
        intent.setClass(this, UnityPlayerActivity.class);
        startActivity(intent);
        finish();
    }
}
