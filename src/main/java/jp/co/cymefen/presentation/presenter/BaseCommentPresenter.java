/*
 * Shared logic for screens that post, reply to and delete activity comments. Opening a text or
 * stamp layout records the target: either a Comment, or a CommentReply with its parent comment id.
 * submitText or onClickStamp then fills that target's body or stamp and posts it through
 * ActivityCommentUseCase. Results go to the abstract success and failure hooks that subclasses
 * implement, while this class drives progress, the submit button and the layout switches on
 * BaseCommentActivity. create must be called first, because every other method uses the activity
 * it stores.
 */
package jp.co.cymefen.presentation.presenter;

import android.text.TextUtils;
import android.widget.ImageButton;

import j.b.s.b.a;
import j.b.z.b;

import jp.co.cymefen.R;
import jp.co.cymefen.data.exception.RepositoryErrorBundle;
import jp.co.cymefen.domain.entity.Comment;
import jp.co.cymefen.domain.entity.CommentReply;
import jp.co.cymefen.domain.entity.Stamp;
import jp.co.cymefen.core.error.ApiError;
import jp.co.cymefen.core.usecase.ActivityCommentUseCase;
import jp.co.cymefen.core.usecase.UserUseCase;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.presentation.activity.BaseCommentActivity;
import jp.co.cymefen.presentation.activity.PremiumLpActivity;

public abstract class BaseCommentPresenter extends BaseSubscriptionPresenter implements IPresenter{
    protected abstract void successComment(Comment comment);

    protected abstract void failedComment(ApiError apiError);

    protected abstract void successDeleteComment();

    protected abstract void failedDeleteComment(ApiError apiError);

    protected abstract void successReply(long commentId, CommentReply commentReply);

    protected abstract void failedReply(ApiError apiError);

    protected abstract void successDeleteReply();

    protected abstract void failedDeleteReply(ApiError apiError);

    protected abstract long getActivityId();

    private ActivityCommentUseCase activityCommentUseCase;
    private UserUseCase userUseCase;

    private BaseCommentActivity activity;
    /**
     * At most one of reply and comment is non-null at a time, because each setTarget clears the
     * other.
     */
    private CommentReply reply;
    private Comment comment;
    /**
     * Parent comment id for the reply target; only the reply form of setTarget updates it.
     */
    private long commentId;

    /**
     * Becomes true once the first stamp request finishes, whether it succeeds or fails.
     */
    private boolean hasStamps;

    /**
     * Resets hasStamps so the stamp list is fetched again. It also starts the EventBus
     * subscription from BaseSubscriptionPresenter, whose handlers are empty here.
     */
    protected void create(BaseCommentActivity activity, ActivityCommentUseCase activityCommentUseCase, UserUseCase userUseCase) {
        this.activity = activity;
        this.activityCommentUseCase = activityCommentUseCase;
        this.userUseCase = userUseCase;
        this.hasStamps = false;
        super.subscribe();
    }

    /**
     * Progress stays visible until the request ends. Both handlers hide it before calling
     * successDeleteComment or failedDeleteComment, so subclasses see it already gone.
     */
    protected void deleteComment(long commentId){
        activity.showProgress();
        getDisposable().b(activityCommentUseCase.deleteComment(commentId)
                .b(b.a())
                .a(a.a())
                .a(() -> {
                    activity.hideProgress();
                    successDeleteComment();
                },(e) -> {
                    activity.hideProgress();
                    failedDeleteComment(new RepositoryErrorBundle(e));
                }));
    }

    protected void deleteReply(long replyId){
        activity.showProgress();
        getDisposable().b(activityCommentUseCase.deleteReply(replyId)
                .b(b.a())
                .a(a.a())
                .a(() -> {
                    activity.hideProgress();
                    successDeleteReply();
                }, (e) -> {
                    activity.hideProgress();
                    failedDeleteReply(new RepositoryErrorBundle(e));
                }));
    }

    /**
     * Requests and the EventBus subscription are all registered on the same getDisposable holder,
     * and unSubscribe acts on that holder.
     */
    public void destroy() {
        super.unSubscribe();
    }

    private boolean isComment() {
        return comment != null;
    }

    private boolean isReply() {
        return reply != null;
    }

    private void disableSubmitButton() {
        setSubmitButtonEnable(false);
    }

    private void enableSubmitButton() {
        setSubmitButtonEnable(true);
    }

    /**
     * Tolerates a screen with no submit button, and only touches the button when its state
     * actually changes.
     */
    private void setSubmitButtonEnable(boolean enable) {
        ImageButton button = activity.getSubmitButton();
        if (button == null) return;
        if (button.isEnabled() != enable) button.setEnabled(enable);
    }

    /**
     * Clearing comment is required because submitText and submitStamp check isComment before
     * isReply, so a leftover comment would take precedence.
     */
    private void setTarget(long commentId, CommentReply reply) {
        this.reply = reply;
        this.comment = null;
        this.commentId = commentId;
    }

    /**
     * commentId is left unchanged; it is read only on the reply path.
     */
    private void setTarget(Comment comment) {
        this.comment = comment;
        this.reply = null;
    }

    static Comment createEmptyComment() {
        return new Comment();
    }

    static CommentReply createEmptyReply() {
        return new CommentReply();
    }

    /**
     * The body is copied into the input only when the comment already has text, as when editing;
     * for an empty new comment, setCommentText is not called. The hint flag is false here and true
     * for replies.
     */
    void openTextLayout(String text, Comment comment) {
        if (comment != null && !TextUtils.isEmpty(comment.getBody())) {
            activity.setCommentText(comment.getBody());
        }
        activity.setCommentTextHint(false);
        activity.setTextActionText(text);
        setTarget(comment);
        activity.showTextCommentLayout();
    }

    void openReplyTextLayout(String text, long commentId, CommentReply reply) {
        if (reply != null && !TextUtils.isEmpty(reply.getBody())) {
            activity.setCommentText(reply.getBody());
        }
        activity.setCommentTextHint(true);
        activity.setTextActionText(text);
        setTarget(commentId, reply);
        activity.showTextCommentLayout();
    }

    /**
     * Stamps are requested only while hasStamps is false. Once the first request has finished,
     * even with an error, opening this layout does not request them again.
     */
    void openStampLayout(String text, Comment comment) {
        if (!hasStamps) requestStamps();
        activity.setStampActionText(text);
        setTarget(comment);
        activity.showStampCommentLayout();
    }

    void openReplyStampLayout(String text, long commentId, CommentReply reply) {
        if (!hasStamps) requestStamps();
        activity.setStampActionText(text);
        setTarget(commentId, reply);
        activity.showStampCommentLayout();
    }

    /**
     * Unknown view ids are ignored. The text and stamp buttons start a new top-level comment on a
     * fresh empty Comment. The close buttons return to the comment layout without clearing the
     * target, and the send button submits the current input.
     */
    void clickCommentSectionUi(int id) {
        if (id == R.id.text_button) {
            openTextLayout(activity.getString(R.string.action_new_comment), createEmptyComment());
        } else if (id == R.id.stamp_image) {
            openStampLayout(activity.getString(R.string.action_new_stamp_comment), createEmptyComment());
        } else if (id == R.id.close_text_button || id == R.id.close_stamp_button) {
            activity.showCommentLayout();
        } else if (id == R.id.send_comment_button) {
            submitText(activity.getCommentText());
        }
    }

    /**
     * Empty or null text shows a validation toast and sends nothing. If neither target is set,
     * nothing is sent either.
     */
    private void submitText(String text) {
        if (TextUtils.isEmpty(text)) {
            activity.showToast(activity.getString(R.string.community_validation_desc));
            return;
        }

        if (isComment()) {
            comment.setBody(text);
            comment(getActivityId());
        } else if (isReply()) {
            reply.setBody(text);
            reply(commentId);
        }
    }

    /**
     * A stamp whose getAvailable is false opens the premium page instead of being posted.
     */
    public void onClickStamp(Stamp stamp) {
        if (!stamp.getAvailable()) {
            PremiumLpActivity.startFromCommentStamp(activity);
            return;
        }
        submitStamp(stamp);
    }

    private void submitStamp(Stamp stamp) {
        if (isComment()) {
            comment.setStamp(stamp);
            comment(getActivityId());
        } else if (isReply()) {
            reply.setStamp(stamp);
            reply(commentId);
        }
    }

    /**
     * The submit button is disabled while the post runs, to block duplicate sends. On success the
     * reply target is cleared, so a later submit without reopening a layout sends nothing. The
     * input is also emptied, and the returned reply gets the parent commentId before successReply
     * is called. On error the target stays set, so the user can submit again.
     */
    protected void reply(long commentId) {
        activity.showProgress();
        disableSubmitButton();
        getDisposable().b(activityCommentUseCase.postReply( commentId, this.reply)
                .b(b.a())
                .a(a.a())
                .a((reply)  -> {
                    enableSubmitButton();
                    this.reply = null;
                    activity.hideProgress();
                    activity.setCommentText("");
                    activity.showCommentLayout();
                    reply.setCommentId(commentId);
                    successReply(commentId, reply);
                }, (e) -> {
                    enableSubmitButton();
                    activity.hideProgress();
                    failedReply(new RepositoryErrorBundle(e));
        }));
    }

    protected void comment(long activityId) {
        activity.showProgress();
        disableSubmitButton();
        getDisposable().b(activityCommentUseCase.postComment( activityId, comment)
                .b(b.a())
                .a(a.a())
                .a((comment) -> {
                    enableSubmitButton();
                    // 初期化
                    this.comment = null;
                    activity.hideProgress();
                    activity.setCommentText("");
                    activity.showCommentLayout();
                    successComment(comment);
                }, (e) -> {
                    enableSubmitButton();
                    activity.hideProgress();
                    failedComment(new RepositoryErrorBundle(e));
        }));
    }

    /**
     * hasStamps is set in both handlers, so a failed load is not retried by the open-layout
     * methods; only a direct call to requestStamps tries again. An empty stamp list leaves
     * createStampAdapter uncalled.
     */
    public void requestStamps() {
        activity.startStampRefresh();
        getDisposable().b(activityCommentUseCase.getStamps()
                .b(b.a())
                .a(a.a())
                .a((response) -> {
                    activity.stopStampRefresh();
                    hasStamps = true;

                    if (CollectionUtils.isEmpty(response.getStamps())) return;

                    activity.createStampAdapter(response.getStamps(), userUseCase.isPremium());
                }, (e) -> {
                    activity.stopStampRefresh();
                    hasStamps = true;
                    RepositoryErrorBundle.showToast(activity, e);
        }));
    }

    /**
     * EventBus items, errors and completion are ignored by this presenter, and resume and pause do
     * nothing.
     */
    @Override
    protected void onSubCompleted() {}

    @Override
    protected void onSubError(Throwable throwable) {}

    @Override
    protected void onSubNext(Object object) {}

    @Override
    public void resume() {}

    @Override
    public void pause() {}
}
