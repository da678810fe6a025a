package com.m3839.sdk.archives;

/**
 * Marker type only; the writer casts it back to ArchiveUploaderImpl when uploading.
 */
public interface ArchiveSaver {
}
