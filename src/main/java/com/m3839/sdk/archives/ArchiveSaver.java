package com.m3839.sdk.archives;

/**
 * Marker type only, implemented by ArchiveUploaderImpl.
 */
public interface ArchiveSaver {
}
