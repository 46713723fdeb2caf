/*
 * Posts app-wide notifications on the default EventBus, each method wrapping its arguments in one
 * event object and posting it. Delivery is chosen by the event's class, so a subscriber to a type
 * receives it no matter which method posted it, and several methods here share a type and look
 * identical to subscribers. This class holds no state, and registerWhileAttached ties a
 * subscriber's registration to whether a view is attached to a window.
 */
package app.util;

import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import app.course.model.CourseNavigateEvent;
import app.course.model.CourseSession;
import app.course.model.CourseStudyEvent;
import app.course.model.ReadProgress;
import app.circle.model.CircleEmpty;
import app.circle.model.CircleHolder;
import app.circle.model.CreateTime;
import app.circle.model.FriendItem;
import app.circle.model.MyCircleArgs;
import app.circle.model.MyCircleDetailArgs;
import app.circle.model.TimeStamp;
import app.circle.model.UpdateTime;
import app.update.model.LabelItem;
import app.update.model.SpareMarker;
import app.update.model.TitleItem;
import game.map.event.GameInfoEvent;
import game.map.event.GameItemEvent;
import game.map.event.GameItemSelectEvent;
import game.map.event.GameSwitchEvent;
import game.map.event.StringPair;
import exam.time.Marker;
import exam.time.Timestamp;
import app.ui.holder.UserInfoHolder;
import app.workstation.event.RefreshEvent;
import app.ui.markers.TaskEvent;
import app.ui.markers.TaskRefreshEvent;
import app.classes.model.BooleanSwitch;
import app.classes.model.ClassRefreshEvent;
import app.classes.model.PersonEvent;
import app.classes.model.LongIdHolder;
import evaluation.result.holder.TimeHolder;
import app.event.SyncEvent;
import app.model.toggle.ToggleMarker;
import app.launch.base.LaunchMarker;
import app.order.stub.OrderStub;
import app.order.stub.ReportStub;
import app.video.model.VideoGroup;
import app.media.model.PathGroup;

import android.view.View;

import de.greenrobot.event.EventBus;

/**
 * 通用事件发送类
 */
public class EventPoster
{
    public static void postPlayEvent(String coworkId, int position)
    {
        // The cowork id and list position travel together in one CourseNavigateEvent.
        EventBus.getDefault().post(new CourseNavigateEvent(coworkId, position));
    }

    public static void postRefreshEvent()
    {
        // CircleEmpty carries no data; notifyCircleChanged posts the same type, so the same
        // subscribers react to both calls.
        CircleEmpty item = new CircleEmpty();
        EventBus.getDefault().post(item);
    }

    public static void postCourseEvent(String title)
    {
        TitleItem item = new TitleItem(title);
        EventBus.getDefault().post(item);
    }

    public static void postCourseDetailEvent(String title)
    {
        LabelItem item = new LabelItem(title);
        EventBus.getDefault().post(item);
    }

    public static void postGameNameEvent(String id, String name)
    {
        GameSwitchEvent item = new GameSwitchEvent(id, name);
        EventBus.getDefault().post(item);
    }

    public static void postProgressEvent(String coworkId, long progress, long time)
    {
        // Progress and time are passed through unchanged as longs; no unit conversion happens
        // here.
        CourseStudyEvent item = new CourseStudyEvent(coworkId, progress, time);
        EventBus.getDefault().post(item);
    }

    public static void postGameRefreshEvent()
    {
        Marker item = new Marker();
        EventBus.getDefault().post(item);
    }

    public static void postRefreshListEvent()
    {
        CircleHolder item = new CircleHolder();
        EventBus.getDefault().post(item);
    }

    public static void postDownloadEvent(String rid, long size)
    {
        CourseSession item = new CourseSession(rid, size);
        EventBus.getDefault().post(item);
    }

    public static void postUserInfoEvent(UserInfoVo info)
    {
        UserInfoHolder item = new UserInfoHolder(info);
        EventBus.getDefault().post(item);
    }

    public static void postCircleRefreshEvent()
    {
        EventBus.getDefault().post(new RefreshEvent());
    }

    public static void postEvent(VideoGroup group)
    {
        // Unlike most methods here, the caller's own object is posted, so subscribers match on
        // VideoGroup and receive that very instance.
        EventBus.getDefault().post(group);
    }

    public static void postTaskEvent()
    {
        TaskEvent item = new TaskEvent();
        EventBus.getDefault().post(item);
    }

    public static void postTaskRefreshEvent()
    {
        TaskRefreshEvent item = new TaskRefreshEvent();
        EventBus.getDefault().post(item);
    }

    public static void postFriendEvent(String content, FriendListBean friendListVo)
    {
        FriendItem item = new FriendItem(content, friendListVo);
        EventBus.getDefault().post(item);
    }

    public static void postPersonEvent()
    {
        PersonEvent item = new PersonEvent();
        EventBus.getDefault().post(item);
    }

    public static void postLearningEvent()
    {
        LaunchMarker item = new LaunchMarker();
        EventBus.getDefault().post(item);
    }

    public static void postCheckEvent(long answered, boolean success)
    {
        ReadProgress item = new ReadProgress(answered, success);
        EventBus.getDefault().post(item);
    }

    public static void postCircleEvent(MyCircleVo circle)
    {
        MyCircleDetailArgs args = new MyCircleDetailArgs(circle);
        EventBus.getDefault().post(args);
    }

    public static void postCommentEvent(long commentBadge)
    {
        // The badge count is carried inside a TimeHolder, so subscribers to TimeHolder receive it
        // as a long.
        TimeHolder item = new TimeHolder(commentBadge);
        EventBus.getDefault().post(item);
    }

    public static void postLikeEvent(long time)
    {
        SyncEvent item = new SyncEvent(time);
        EventBus.getDefault().post(item);
    }

    public static void postCircleUpdateEvent(MyCircleVo info)
    {
        MyCircleArgs args = new MyCircleArgs(info);
        EventBus.getDefault().post(args);
    }

    public static void postCircleDeleteEvent(long time)
    {
        TimeStamp item = new TimeStamp(time);
        EventBus.getDefault().post(item);
    }

    public static void postCircleJoinEvent(final long time)
    {
        // notifyQuestionChanged reuses this method, so a CreateTime event may carry either a join
        // time or a question id, and subscribers cannot tell which by type.
        CreateTime item = new CreateTime(time);
        EventBus.getDefault().post(item);
    }

    public static void postRecordEvent()
    {
        SpareMarker item = new SpareMarker();
        EventBus.getDefault().post(item);
    }

    public static void postGameEvent(PathGroup group)
    {
        // Posted as is, like postEvent, so subscribers match on PathGroup.
        EventBus.getDefault().post(group);
    }

    public static void postStudyEvent(long noticeId)
    {
        LongIdHolder item = new LongIdHolder(noticeId);
        EventBus.getDefault().post(item);
    }

    public static void postStudyStatusEvent(long isSuccess)
    {
        // The long parameter is forwarded unchanged into UpdateTime.
        UpdateTime item = new UpdateTime(isSuccess);
        EventBus.getDefault().post(item);
    }

    public static void postStudyRefreshEvent()
    {
        ClassRefreshEvent item = new ClassRefreshEvent();
        EventBus.getDefault().post(item);
    }

    public static void postCourseRefreshEvent()
    {
        ToggleMarker item = new ToggleMarker();
        EventBus.getDefault().post(item);
    }

    public static void postLoginEvent()
    {
        // Always posts a BooleanSwitch holding true; nothing in this class posts one holding
        // false.
        BooleanSwitch item = new BooleanSwitch(true);
        EventBus.getDefault().post(item);
    }

    public static void postGameStartEvent(long startTime)
    {
        Timestamp item = new Timestamp(startTime);
        EventBus.getDefault().post(item);
    }

    public static void postGameItemEvent(GameItemVo gameItemVo)
    {
        GameItemEvent item = new GameItemEvent(gameItemVo);
        EventBus.getDefault().post(item);
    }

    public static void postGameItemUpdateEvent(String objectiveName, String objectiveTime)
    {
        // Name and time are posted as a plain StringPair, in that order.
        StringPair item = new StringPair(objectiveName, objectiveTime);
        EventBus.getDefault().post(item);
    }

    public static void postGameInfoEvent(GameInfoVo gameInfoVo)
    {
        GameInfoEvent item = new GameInfoEvent(gameInfoVo);
        EventBus.getDefault().post(item);
    }

    public static void postGameItemRemoveEvent(GameItemVo gameItemVo)
    {
        GameItemSelectEvent item = new GameItemSelectEvent(gameItemVo);
        EventBus.getDefault().post(item);
    }

    public static void postNoticeEvent()
    {
        OrderStub item = new OrderStub();
        EventBus.getDefault().post(item);
    }

    public static void postNoticeRefreshEvent()
    {
        ReportStub item = new ReportStub();
        EventBus.getDefault().post(item);
    }

    /**
     * 订单有变化：订单列表重新加载（同 postNoticeRefreshEvent）
     */
    public static void notifyOrderChanged()
    {
        // Posts a ReportStub exactly as postNoticeRefreshEvent does, so a ReportStub subscriber
        // cannot tell an order change from a notice refresh.
        postNoticeRefreshEvent();
    }

    /**
     * 问题有修改：问题详情页重新加载（同 postCircleJoinEvent，CreateTime 带问题ID）
     */
    public static void notifyQuestionChanged(long subjectId)
    {
        // The subject id becomes the long that CreateTime carries.
        postCircleJoinEvent(subjectId);
    }

    /**
     * 圈子内容有变化：圈子列表刷新
     */
    public static void notifyCircleChanged()
    {
        // Builds the CircleEmpty directly instead of calling postRefreshEvent; what reaches the
        // bus is the same.
        EventBus.getDefault().post(new CircleEmpty());
    }

    /**
     * Keeps the subscriber on the bus only while the view is attached to a window.
     */
    public static void registerWhileAttached(View view, final Object subscriber)
    {
        // The listener stays on the view for its lifetime, so every detach and re-attach cycle
        // unregisters and then re-registers the subscriber.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View v)
            {
                // EventBus rejects registering the same subscriber twice, so this check keeps a
                // second attach, or a subscriber already registered elsewhere, from throwing.
                if (!EventBus.getDefault().isRegistered(subscriber))
                {
                    EventBus.getDefault().register(subscriber);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {
                // Unregisters without a check, including a subscriber that was registered before
                // the view was attached.
                EventBus.getDefault().unregister(subscriber);
            }
        });
    }

}
