package com.baidu.baidumaps.base.localmap.storage.c;

/**
 * Posted by StorageReceiver when a storage medium was removed or unmounted.
 */
public class MediaUnmountedEvent {
}
