/*
 * Pulls service data for a set of cloud-control types and turns it into typed events on the shared
 * bus. start() registers a cloud-control listener per type and schedules a one-off pull ten
 * seconds later; the pull runs only if no cloud-control command has arrived, which is tracked as
 * bits in commandFlags. Requests go through one lazily created Searcher, and pendingRequests maps
 * each request id to its type so SearchResultListener can route the reply. Replies are parsed into
 * a content string or a protobuf result, cached in CacheStore and dispatched through EventBus2.
 */
package com.baidu.mapframework.bmes;

import android.text.TextUtils;

import com.baidu.mapframework.bmes.util.BmesLog;
import com.baidu.mapframework.bmes.util.BmesUtils;
import com.baidu.mapframework.nirvana.NirvanaExecutors;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.newsearch.SearchListener;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.Searcher;
import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class BmesManager {

    public static final String TAG = "BMES";
    public static final String FILE_SUFFIX = ".bmes";
    /**
     * Package-visible size limit of 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    static final int MAX_CACHE_SIZE = 5 * 1024 * 1024;

    /**
     * Delay before the manual pull; a cloud-control command arriving within these ten seconds sets
     * commandFlags and so suppresses the pull.
     */
    private static final int DELAY_SECONDS = 10;
    private boolean started = false;
    /**
     * Two-thread scheduler; stop() shuts it down and start() replaces it, because a shut-down
     * executor rejects newly scheduled tasks.
     */
    private static ScheduledExecutorService scheduler = NirvanaExecutors.newScheduledThreadPool(TAG, 2);

    private final com.baidu.platform.comapi.cloudcontrol.CloudControlListener cloudControlListener =
            new BmesCCListener();
    private final SearchListener searchListener = new SearchResultListener();
    private Searcher searcher;
    /**
     * Request id to ccType for requests awaiting a reply. Sender tasks write it and the search
     * listener reads it on other threads, hence the concurrent map.
     */
    private volatile Map<Integer, String> pendingRequests = new ConcurrentHashMap<>();
    private Future manualPullFuture;

    /**
     * Bit set of received commands: pushstatus 0x01, nlp 0x02, mpsdk 0x04, noticebar 0x08; nlp
     * then noticebar gives 0x0A. Any nonzero value cancels the manual pull, and bits are only ever
     * set, never cleared.
     */
    private static volatile int commandFlags = 0;

    private BmesManager() {}

    public static BmesManager getInstance() {
        return ManagerHolder.instance;
    }

    public static EventBus2 getEventBus() {
        return BusHolder.bus;
    }

    public static ServiceConfig getServiceConfig() {
        return ConfigHolder.config;
    }

    static CacheStore getCacheStore() {
        return StoreHolder.store;
    }

    /**
     * A second call while started returns without re-registering listeners or scheduling another
     * pull.
     */
    public synchronized void start() {
        if (!started) {
            // Touching the store forces StoreHolder to build the cache before any result needs it.
            BmesManager.getCacheStore();
            for (String ccType : ServiceConfig.ccTypes) {
                BmesLog.log("regCloudControlListener " + ccType);
                CloudControlManager.getInstance().registerCloudListener(ccType, cloudControlListener);
            }
            if (scheduler.isShutdown()) {
                scheduler = NirvanaExecutors.newScheduledThreadPool(TAG, 2);
            }
            manualPullFuture = scheduler.schedule(new ManualPullTask(), DELAY_SECONDS, TimeUnit.SECONDS);
            started = true;
            BmesLog.log("Start...");
        }
    }

    /**
     * Undoes start(): listeners are removed, a pending pull is cancelled with interruption and the
     * scheduler is shut down; when not started it only logs.
     */
    public synchronized void stop() {
        BmesLog.log("Stop...");
        if (started) {
            for (String ccType : ServiceConfig.ccTypes) {
                CloudControlManager.getInstance().unregisterCloudListener(ccType, cloudControlListener);
            }
            if (searcher != null) {
                searcher.removeSearchListener(searchListener);
            }
            started = false;
            if (manualPullFuture != null && !manualPullFuture.isCancelled()) {
                manualPullFuture.cancel(true);
            }
            scheduler.shutdown();
        }
    }

    /**
     * Builds a new event of the type registered for ccType and dispatches it with the string as
     * payload; nothing is sent when the type has no item or event type, or the event's payload
     * class is not String.
     */
    private void notifyStringResult(String ccType, String resultContent) {
        final EventBus2 client = BmesManager.getEventBus();
        final ServiceConfig config = BmesManager.getServiceConfig();
        ServiceItem serviceItem = config.itemsByType.get(ccType);
        if (serviceItem != null && serviceItem.eventType != null) {
            BmesEvent event = EventFactory.newEvent(serviceItem.eventType);
            Class<?> msgObjType = event.getDataType();
            if (msgObjType.equals(String.class)) {
                BmesLog.log("messageObj type:String");
                event.data = resultContent;
                client.dispatch(event);
            } else if (msgObjType.equals(JSONObject.class)) {
                BmesLog.log("messageObj type:JSONObject");
            }
        }
    }

    /**
     * Same routing as notifyStringResult, but the event's payload class must be exactly
     * AbstractSearchResult; for mpsdk resultContent may be null.
     */
    private void notifyPbResult(String ccType, AbstractSearchResult resultContent) {
        final EventBus2 client = BmesManager.getEventBus();
        final ServiceConfig config = BmesManager.getServiceConfig();
        ServiceItem serviceItem = config.itemsByType.get(ccType);
        if (serviceItem != null && serviceItem.eventType != null) {
            BmesEvent event = EventFactory.newEvent(serviceItem.eventType);
            Class<?> msgObjType = event.getDataType();
            if (msgObjType.equals(AbstractSearchResult.class)) {
                BmesLog.log("messageObj type:pb");
                event.data = resultContent;
                client.dispatch(event);
            } else if (msgObjType.equals(JSONObject.class)) {
                BmesLog.log("messageObj type:JSONObject");
            }
        }
    }

    /**
     * Holder classes give lazy singletons: each instance is built on first access to its getter,
     * and JVM class initialisation makes that happen once even across threads.
     */
    private static final class StoreHolder {
        /**
         * The cache file uses the .bmes suffix, the same as FILE_SUFFIX.
         */
        private static final CacheStore store = CacheStore.create(AppContext.getContext(),
                CacheStore.getCacheFile(AppContext.getContext(), ".bmes"));
    }

    private static final class ConfigHolder {
        private static final ServiceConfig config = new ServiceConfig();
    }

    private static final class BusHolder {
        private static final EventBus2 bus = new EventBus2();
    }

    private static final class ManagerHolder {
        private static final BmesManager instance = new BmesManager();
    }

    /**
     * Caches a string result under its plain ccType key, then dispatches it; it runs on the
     * concurrent pool, off the caller's thread.
     */
    class NotifyHandlerTask extends ConcurrentTask {
        private String ccType;
        private String contentStr;

        public NotifyHandlerTask(String ccType, String contentStr) {
            this.ccType = ccType;
            this.contentStr = contentStr;
        }

        @Override
        public void run() {
            // mpsdk content is dispatched but never written to the cache.
            if (getCacheStore() != null && !ServiceConfig.MPSDK.equals(this.ccType)) {
                getCacheStore().save(ccType, contentStr);
            }
            BmesLog.log("notifyHandler-" + this.ccType);
            BmesManager.this.notifyStringResult(this.ccType, this.contentStr);
        }
    }

    class PbNotifyTask extends ConcurrentTask {
        private String ccType;
        private byte[] resultBytes;
        private AbstractSearchResult searchResult;

        public PbNotifyTask(String ccType, byte[] resultByteArray, AbstractSearchResult searchResult) {
            this.ccType = ccType;
            this.resultBytes = resultByteArray;
            this.searchResult = searchResult;
        }

        @Override
        public void run() {
            if (getCacheStore() != null) {
                byte[] toSave = resultBytes;
                // The pb_ prefix, e.g. pb_nlp, keeps binary data apart from the string entry
                // stored under the plain ccType.
                getCacheStore().save("pb_" + ccType, toSave);
            }
            BmesLog.log("notifyHandler-" + ccType);
            BmesManager.this.notifyPbResult(ccType, searchResult);
        }
    }

    /**
     * look up CcType for response, notify listeners and save data.
     */
    private class SearchResultListener implements SearchListener {
        /**
         * Routes one reply: the body is parsed by result kind and handed to the matching notify
         * path, and the id is removed from pendingRequests on both the early-return and normal
         * paths.
         */
        @Override
        public void onGetResult(AbstractSearchResult result) {
            AbstractSearchResult searchResult = null;
            int reqId = result.getRequestId();
            String ccType = pendingRequests.get(reqId);
            // An id with no recorded type cannot be routed, so its entry is cleared and the reply
            // ignored.
            if (TextUtils.isEmpty(ccType)) {
                pendingRequests.remove(reqId);
                return;
            }
            String contentStr = "";
            String completeResultContent = "";
            // Errors only log; contentStr stays empty, so the reply ends in the empty-content
            // branch unless its type is mpsdk.
            if (result instanceof SearchError) {
                SearchError err = (SearchError) result;
                BmesLog.log("Manual Req Error: ccType:" + ccType +
                                " errCode:" + err.getErrorCode());
            } else if (result instanceof JsonResult) {
                JsonResult jsonResult = (JsonResult) result;
                completeResultContent = jsonResult.getResult();
                // Expects a body like {"content":"abc"}; a missing content key throws
                // JSONException and leaves contentStr empty.
                try {
                    JSONObject jObj = new JSONObject(completeResultContent);
                    contentStr = jObj.getString("content");
                } catch (JSONException e) {
                    BmesLog.logException(e);
                }
            } else if (result instanceof ByteArrayResult) {
                byte[] resultByteArray = ((ByteArrayResult) result).getResult();
                // nlp and mpsdk replies are protobuf: more than one message becomes a list result,
                // exactly one a single result, and zero leaves searchResult null.
                if (ServiceConfig.NLP.equals(ccType) ||
                        ServiceConfig.MPSDK.equals(ccType)) { // nlp, mpsdk
                    try {
                        LogUtil2.log(TAG, "\tSearchEngine path");
                        List<MessageMicro> msgs = ProtobufUtils.getMessageLiteList(resultByteArray);
                        if (msgs.size() > 1) {
                            searchResult = new ProtobufListResult(reqId, ccType, msgs);
                        } else if (msgs.size() == 1) {
                            MessageMicro messageLite = msgs.get(0);
                            searchResult = new ProtobufResult(reqId, ccType, messageLite);
                        }
                    } catch (Exception ex) {
                        BmesLog.logException(ex);
                    }
                } else if (resultByteArray != null) {
                    // Other types carry UTF-8 JSON bytes and are parsed like a JSON reply.
                    completeResultContent = new String(resultByteArray, Charset.forName("UTF-8"));
                    try {
                        JSONObject jObj = new JSONObject(completeResultContent);
                        contentStr = jObj.getString("content");
                    } catch (JSONException e) {
                        BmesLog.logException(e);
                    } catch (NumberFormatException ex) {

                    } catch (NullPointerException ex) {

                    }
                }
            }
            // A valid nlp protobuf result is cached and dispatched by PbNotifyTask, and one that
            // BmesUtils.isValidResult rejects is dropped; an nlp reply without a protobuf result
            // falls through to the string checks below.
            if (ServiceConfig.NLP.equals(ccType) && searchResult != null) {
                if (result instanceof ByteArrayResult) {
                    byte[] resultByteArray = ((ByteArrayResult) result).getResult();
                    if (BmesUtils.isValidResult(searchResult)) {
                        ConcurrentManager.executeTask(Module.BMES_MODULE,
                                new PbNotifyTask(ccType, resultByteArray, searchResult), ScheduleConfig.forData());
                    }
                }
            } else if (ServiceConfig.MPSDK.equals(ccType)) {
                notifyPbResult(ccType, searchResult);
            } else if (!TextUtils.isEmpty(contentStr)) {
                BmesLog.log(ccType + " request result:" + contentStr);
                ConcurrentManager.executeTask(Module.BMES_MODULE, new NotifyHandlerTask(ccType, contentStr),
                        ScheduleConfig.forData());
            } else {
                BmesLog.log(ccType + " empty content in: " + completeResultContent);
            }

            pendingRequests.remove(reqId);
        }
    }

    /**
     * commandFlags is checked again because a cloud-control command may arrive between
     * ManualPullTask and this looper run.
     */
    private class SendRequestsTask extends LooperTask {
        @Override
        public void run() {
            if (commandFlags == 0) {
                if (searcher == null) {
                    // The Searcher is sized by the number of known types and shared with
                    // BmesCCListener, which creates it the same way if it runs first.
                    searcher = SearcherCreator.newSearcher(ServiceConfig.ccTypes.size());
                    searcher.addSearchListener(searchListener);
                }
                List<ServiceItem> serviceItemList = BmesManager.getServiceConfig().items;
                for (ServiceItem item : serviceItemList) {
                    if (item.request != null) {
                        SearchRequest request = new SearchRequest(item.request);
                        BmesLog.log("sendRequest-" + request);
                        searcher.sendRequest(request);
                        // Recording id to ccType lets onGetResult tell which service a reply
                        // belongs to.
                        pendingRequests.put(request.getRequestId(), item.ccType);
                    }
                }
            }
        }
    }

    /**
     * Handles a cloud-control push for one type: it marks the type in commandFlags, then either
     * delivers the pushed JSON or sends a fresh request, depending on data_type and the item's
     * periodic flag.
     */
    private class BmesCCListener implements com.baidu.platform.comapi.cloudcontrol.CloudControlListener {
        @Override
        public void onCloudControlResult(String command, JSONObject content) {
            BmesLog.log("BmesCCListener:onCloudControlResult:command:" + command + " content:" + content);
            // The lock makes each read-modify-write of the static flags atomic, which volatile
            // alone does not. Commands outside the four known types set no bit.
            synchronized (BmesManager.class) {
                switch (command) {
                    case ServiceConfig.PUSH_STATUS:
                        commandFlags |= 0x01;
                        break;
                    case ServiceConfig.NLP:
                        commandFlags |= 0x02;
                        break;
                    case ServiceConfig.MPSDK:
                        commandFlags |= 0x04;
                        break;
                    case ServiceConfig.NOTICE_BAR:
                        commandFlags |= 0x08;
                        break;
                }
            }
            if (searcher == null) {
                searcher = SearcherCreator.newSearcher(ServiceConfig.ccTypes.size());
                searcher.addSearchListener(searchListener);
            }
            final ServiceConfig config = BmesManager.getServiceConfig();
            final ServiceItem item = config.itemsByType.get(command);
            if (item != null) {
                // data_type defaults to 1 when it is absent or not an integer.
                int dataType = 1;
                try {
                    dataType = content.getInt("data_type");
                } catch (Exception e) {
                    BmesLog.log("no data_type");
                }
                // With data_type 1, a non-periodic item delivers the push itself and a periodic
                // item with a request template sends a new request from the looper; other
                // data_type values deliver the push.
                if (dataType == 1) {
                    if (!item.periodic && getCacheStore() != null) {
                        // The whole pushed JSON object, not a content field, becomes the event
                        // payload and the cache entry.
                        ConcurrentManager.executeTask(Module.BMES_MODULE,
                                new NotifyHandlerTask(command, content.toString()), ScheduleConfig.forData());
                    }
                    if (item.request != null && item.periodic) {
                        final SearchRequest request = new SearchRequest(item.request);
                        LooperManager.executeTask(Module.BMES_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                searcher.sendRequest(request);
                                pendingRequests.put(request.getRequestId(), item.ccType);
                            }
                        }, ScheduleConfig.forData());
                    }
                } else if (getCacheStore() != null) {
                    ConcurrentManager.executeTask(Module.BMES_MODULE, new NotifyHandlerTask(command, content.toString()),
                            ScheduleConfig.forData());
                }
            }
        }
    }

    /**
     * Runs once, DELAY_SECONDS after start(), on the scheduler; it skips the pull if any command
     * has arrived, otherwise it moves the work to the looper.
     */
    private class ManualPullTask implements Runnable {
        @Override
        public void run() {
            if (commandFlags == 0) {
                BmesLog.log("ManualPullRequest...");
                LooperManager.executeTask(Module.BMES_MODULE, new SendRequestsTask(), ScheduleConfig.forData());
            }
        }
    }
}
