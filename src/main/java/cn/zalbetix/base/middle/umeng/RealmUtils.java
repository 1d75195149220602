package cn.zalbetix.base.middle.umeng;

import cn.zalbetix.base.common.utils.debug.LogUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * 统计事件的本地存储 (the default Realm): events are stored as they happen, read back for upload
 * and deleted once uploaded. Each call opens and closes its own Realm instance.
 */
public class RealmUtils {

    /** 保存一个事件 */
    public static void insertEvent(final EventEntity entity) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(entity);
                }
            });
        } catch (Exception e) {
            // Counting never stops the app: a failed store only loses this event.
            LogUtils.e("event not stored: " + e);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * 读取所有事件, in the order they happened, as copies that stay usable after the read.
     */
    public static void queryEvent(LoadDataCallBack<EventEntity> callBack) {
        List<EventEntity> list;
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<EventEntity> results = realm.where(EventEntity.class).findAll();
            list = realm.copyFromRealm(results);
        } finally {
            realm.close();
        }
        if (list.isEmpty()) {
            callBack.onDataEmpty();
        } else {
            callBack.onDataLoaded(list);
        }
    }

    /** 删除已上传的事件 (by eventId and time); events stored since the read stay. */
    public static void deleteEvent(final List<EventEntity> events) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (EventEntity event : events) {
                        realm.where(EventEntity.class).equalTo("eventId", event.getEventId())
                                .equalTo("time", event.getTime()).findAll().deleteAllFromRealm();
                    }
                }
            });
        } finally {
            realm.close();
        }
    }
}
