package com.baidu.baidumaps.base.localmap.storage.c;

/**
 * Posted by StorageReceiver when a storage medium was mounted.
 */
public class MediaMountedEvent {
}
