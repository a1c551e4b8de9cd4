/*
 * Records statistics events. newEvent() starts a builder kept in the static currentEvent, the
 * chained add methods fill it, and onClick() stamps the time and passes it to onEventClick. That
 * method saves the event as JSON through EventStore, then uploads every stored item once the
 * stored count reaches a cached threshold. Success deletes the uploaded items, while failure
 * returns them to status 0.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.response.EventSizeResponse;
import com.mhl.dao.MHLEventItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventReporter {
    public static final String eventTag = "MHLEvent";

    /**
     * The builder that every chained method writes to; each call to newEvent replaces it.
     */
    public static EventBuilder currentEvent;

    public static EventBuilder newEvent() {
        currentEvent = new EventBuilder();
        return currentEvent;
    }

    /**
     * Same as newEvent().
     */
    public static EventBuilder getInstance() {
        return newEvent();
    }

    /**
     * The save is queued on the background executor, while the count and any upload run straight
     * away on the caller's thread.
     */
    private static void onEventClick(final EventBuilder event) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EventStore.save(JSON.toJSONString(event));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        long totalCount = EventStore.count();
        Logger.info(eventTag, "统计事件需要上传条数：【" + totalCount + "】");
        // eventReportSize is 5 until a server reply stores another value; with that default, a
        // count of 5 or more loads every stored item and uploads it.
        if (totalCount >= CacheManager.getInt("eventReportSize", 5)) {
            List<MHLEventItem> events = EventStore.loadAll();
            uploadEvents(events);
        }
    }

    /**
     * Synchronized on the class, which covers only the status marking and the enqueueing, not the
     * asynchronous reply. With no network it returns early and leaves the items stored for a later
     * call.
     */
    private synchronized static void uploadEvents(final List<MHLEventItem> events) {
        if (!CommonUtils.isNetworkAvailable()) {
            return;
        }

        Logger.info(eventTag, "统计事件正在上传数：【" + events.size() + "】");
        EventStore.updateStatus(events, 1);
        WeddingApi.reportEventSize(buildUploadPayload(events), new ApiCallback<EventSizeResponse>() {
            @Override
            public void onFailure(Throwable e) {
                EventStore.updateStatus(events, 0);
                Logger.info("==统计上传失败==", "=FAILURE=");
            }

            @Override
            public void onError(EventSizeResponse response, String msg, int errorCode) {
                EventStore.updateStatus(events, 0);
                Logger.info("==统计上传失败==", "=ERROR=");
            }

            @Override
            public void onResponse(EventSizeResponse response, String msg, int errorCode) {
                EventStore.delete(events);
                // Only a positive reportSize becomes the new threshold; a null response, a null
                // resp, zero or a negative value keeps the current one.
                if (response != null && response.resp != null
                        && response.resp.reportSize > 0) {
                    //多少条上报一次
                    CacheManager.putInt("eventReportSize", response.resp.reportSize);
                    CacheManager.commit();
                }
                Logger.info("==统计上传成功==", "=SUCCESS=");
            }
        });
    }

    /**
     * Each stored JSON string is parsed back into an EventBuilder, and items that parse to null
     * are left out of the events list.
     */
    private static HashMap<String, Object> buildUploadPayload(List<MHLEventItem> events) {
        HashMap<String, Object> payload = new HashMap<>();
        EventPublicInfo info = new EventPublicInfo();
        info.logTime = String.valueOf(System.currentTimeMillis());
        info.deviceId = DeviceIdentifier.getInstance().getUniqueId();
        info.platform = "1";
        info.channel = DeviceIdentifier.getInstance().getAppIdentifier();
        info.appVer = AppUpdater.getVersionName();
        info.osVer = Build.VERSION.RELEASE;
        // A non-positive user id becomes an empty string: 0 gives "" and 42 gives "42". provinceId
        // and cityId below follow the same rule.
        info.userId = String.valueOf(LoginState.getUserId() > 0 ? LoginState.getUserId() : "");
        info.sex = String.valueOf(LoginState.getSex());
        info.provinceId = String.valueOf(LocationStore.provinceId > 0 ? LocationStore.provinceId : "");
        info.cityId = String.valueOf(LocationStore.cityId > 0 ? LocationStore.cityId : "");
        info.phone = LoginState.getPhone();
        payload.put("public", info);

        List<EventBuilder> eventList = new ArrayList<>();
        for (MHLEventItem eventItem : events) {
            EventBuilder builder = JSON.parseObject(eventItem.getEvent(), EventBuilder.class);
            if (builder != null) {
                eventList.add(builder);
            }
        }
        payload.put("events", eventList);
        return payload;
    }

    public static class EventBuilder implements Serializable {
        public String event;
        public String fromPage;
        public String toPage;
        public HashMap<String, Object> info;
        public String time;

        /**
         * Each add method writes to the static currentEvent rather than this and returns it, so a
         * builder held past a later newEvent() edits the newer event.
         */
        public EventBuilder addEvent(String event) {
            currentEvent.event = event;
            return currentEvent;
        }

        /**
         * Creates the info map on first use; a repeated key overwrites the earlier value.
         */
        public EventBuilder addInfo(String key, Object value) {
            if (currentEvent.info == null) {
                currentEvent.info = new HashMap<>();
            }
            currentEvent.info.put(key, value);
            return currentEvent;
        }

        /**
         * The argument is merged with putAll, so a null map would throw.
         */
        public EventBuilder addInfo(HashMap<String, Object> infoMap) {
            if (currentEvent.info == null) {
                currentEvent.info = new HashMap<>();
            }
            currentEvent.info.putAll(infoMap);
            return currentEvent;
        }

        public EventBuilder addFromPage(String fromPage) {
            currentEvent.fromPage = fromPage;
            return currentEvent;
        }

        public EventBuilder addToPage(String toPage) {
            currentEvent.toPage = toPage;
            return currentEvent;
        }

        /**
         * An event is dropped only when info, event, fromPage and toPage are all empty; otherwise
         * it gets the current time in milliseconds before being handed on.
         */
        public synchronized void onClick() {
            if ((currentEvent.info == null || currentEvent.info.isEmpty()) &&
                    CommonUtils.isEmpty(currentEvent.event) &&
                    CommonUtils.isEmpty(currentEvent.fromPage) &&
                    CommonUtils.isEmpty(currentEvent.toPage)) {
                //空事件不统计
                return;
            }
            currentEvent.time = String.valueOf(System.currentTimeMillis());
            EventReporter.onEventClick(currentEvent);
        }
    }
}
