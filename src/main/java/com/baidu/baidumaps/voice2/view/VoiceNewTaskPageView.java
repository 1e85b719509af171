/*
 * Runs a three-step voice onboarding overlay. setTaskSeq is the entry point: it inflates the
 * layout on first use, then runs step one (a wake-phrase prompt with timed retries and a final
 * dismiss), step two (a spoken prompt, after which listening starts), or step three (completion
 * speech and an automatic close). taskState records the current step and decides what the next
 * button does in onClick. Three LooperTask fields hold the timers, which cancelTasks and dismiss
 * cancel. A global progress flag is set in showView, cleared in dismiss, and read by
 * showCompletionStep to choose between the final screen and closing.
 */
package com.baidu.baidumaps.voice2.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.state.ShowState;
import com.baidu.baidunavis.control.NavInitController;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceDeviceUtil;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceSearchDispatcher;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.voice.widget.VoiceContentAnimView;
import com.baidu.mapframework.voice.widget.VoiceTaskView;
import com.baidu.mapframework.voice.widget.VoiceUserHeadView;
import com.baidu.mapframework.voice.widget.VoiceVavAnim;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 语音新手任务
 */

public class VoiceNewTaskPageView extends FrameLayout implements View.OnClickListener, VoiceTaskView {

    /**
     * These views stay null until initViews inflates the layout on the first setTaskSeq call;
     * setTaskStatus, showStart and showListen use them without null checks, so initViews must have
     * run before them.
     */
    private FrameLayout contentFrame;
    private VoiceUserHeadView headView;
    private TextView contentText;
    private TextView hintText;
    private LinearLayout textLayout;
    private TextView closeButton;
    private VoiceVavAnim vavAnim;
    /**
     * Auto-close timer created by scheduleDismiss; each reschedule cancels the old instance before
     * replacing it.
     */
    private LooperTask dismissTask;
    /**
     * Step-one timers: stepTask fires after 5000 ms and arms followUpTask to run 2000 ms later;
     * cancelTasks stops both.
     */
    private LooperTask stepTask;
    private LooperTask followUpTask;
    private TextView taskNumText;
    private ImageView backgroundImage;
    private RelativeLayout userTaskLayout;
    private TextView quitButton;
    private TextView nextButton;
    private TextView notMuteTips;
    private LinearLayout closeEduLayout;
    private TextView eduButton;
    private SpannableString hintSpannable;
    private VoiceContentAnimView contentAnimView;
    private LinearLayout taskContentLayout;
    /**
     * Null until resetState runs; getVoiceTaskState reports null as NOTASK.
     */
    private TaskState taskState;
    /**
     * Makes initViews inflate the layout into this view only once, however many times setTaskSeq
     * is called.
     */
    private boolean initialized = false;
    private int step = 0;
    /**
     * Also serves as the TTS utterance id in startStepTwo, so the speech-end listener matches on
     * this exact string.
     */
    public final String promptText = "小度教你查询目的地，请对着手机说故宫在哪里";
    /**
     * Also serves as the utterance id in showCompletionStep.
     */
    public final String successText = "恭喜您完成新手教学";

    public enum TaskState {
        NOTASK, ONE, TWO, THIRD;
    }

    public VoiceNewTaskPageView(Context context) {
        this(context, null);
    }

    public VoiceNewTaskPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceNewTaskPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 关闭新手任务
     */
    public void dismiss() {
        // The null checks let dismiss run even before initViews. It hides the visuals, cancels all
        // timers, hides the view and stops speech. It then has the view manager leave the task
        // view and pause the panel, and last it clears the progress flag that showView set.
        if (headView != null) headView.hideBallAnimator();
        if (backgroundImage != null) backgroundImage.setVisibility(View.GONE);
        // The pending dismiss and the step timers are cancelled here.
        if (dismissTask != null) dismissTask.cancel();
        cancelTasks();
        setVisibility(View.GONE);
        VoiceTtsPlayer.getInstance().stopPlaying();
        VoiceViewManager.getInstance().exitNewTaskView();
        VoiceViewManager.getInstance().pauseVoicePanel();
        GlobalConfig.getInstance().setVoiceNewTaskProgress(false);
    }

    /**
     * 暂停语音面板
     */
    public void pauseVoice() {
        VoiceViewManager.getInstance().pauseVoicePanel();
    }

    @Override
    public void setTaskTitle(String title) {
        // The title argument is ignored; the call only hides the task content and the head view.
        if (taskContentLayout != null) taskContentLayout.setVisibility(View.GONE);
        if (headView != null) headView.setVisibility(View.GONE);
    }

    @Override
    public void clearTask() {
        dismiss();
    }

    @Override
    public void setTaskHint(String taskHint) {
        //NOP
    }

    @Override
    public void setTaskSeq(int setp) {
        // Inflates if needed, shows the background and the view, then runs the requested step;
        // values other than 1 to 3 leave the view shown with no step started.
        initViews();
        backgroundImage.setVisibility(View.VISIBLE);
        showView();
        step = setp;
        switch (setp) {
            case 1:
                startStepOne();
                VoiceSessionManager.getInstance().registerCallbacks();
                // Cancelling before replacing ensures a repeated step-one call leaves one pending
                // retry chain, not two.
                if (stepTask != null) {
                    stepTask.cancel();
                }
                // Retry chain, unless cancelled: showNotHeard runs at 5000 ms and showTryPrompt at
                // 7000 ms. showTryPrompt arms a second round that shows not-heard at 12000 ms and
                // dismisses at 14000 ms.
                stepTask = new LooperTask(5000) {
                    @Override
                    public void run() {
                        showNotHeard();
                        if (followUpTask != null) {
                            followUpTask.cancel();
                        }
                        followUpTask = new LooperTask(2000) {
                            @Override
                            public void run() {
                                showTryPrompt();
                            }
                        };
                        LooperManager.executeTask(Module.VOICE_MODULE, followUpTask,
                                ScheduleConfig.forData());
                    }
                };
                LooperManager.executeTask(Module.VOICE_MODULE, stepTask,
                        ScheduleConfig.forData());
                break;
            case 2:
                // Drops any step-one retry timers so they cannot show a not-heard message or
                // dismiss over step two.
                cancelTasks();
                startStepTwo();
                break;
            case 3:
                // Shows the completion screen, then closes it 5000 ms later.
                showCompletionStep();
                scheduleDismiss();
                break;
            default:
                break;
        }
    }

    private void cancelTasks() {
        // Cancels only the two step timers; dismissTask is cancelled separately in dismiss and
        // scheduleDismiss.
        if (stepTask != null) {
            stepTask.cancel();
        }
        if (followUpTask != null) {
            followUpTask.cancel();
        }
    }

    @Override
    public void hideTask() {
        // Only pauses the voice panel; the view stays visible.
        pauseVoice();
    }

    @Override
    public int getVisiable() {
        return getVisibility();
    }

    @Override
    public void setTaskStatus(String taskStatus) {
        // Dereferences hintText without a check, so this needs the views to be inflated.
        hintText.setText(taskStatus);
    }

    @Override
    public TaskState getVoiceTaskState() {
        return taskState != null ? taskState : TaskState.NOTASK;
    }

    public void showView() {
        // showCompletionStep checks this global flag, and dismiss clears it.
        GlobalConfig.getInstance().setVoiceNewTaskProgress(true);
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach posts a sticky ShowState(false) event.
        BMEventBus.getInstance().postSticky(new ShowState(false));
    }

    private void initViews() {
        if (!initialized) {
            initialized = true;
            // Inflated with this view as root, then hidden; the showStart call at the end of the
            // block makes it visible again right away.
            LayoutInflater.from(getContext()).inflate(R.layout.voice_view_new_task, this);
            setVisibility(View.GONE);

            contentFrame = findViewById(R.id.fl_voice_content);
            headView = findViewById(R.id.vw_voice_head);
            contentAnimView = findViewById(R.id.vw_content_anim);
            contentText = findViewById(R.id.tv_voice_text);
            hintText = findViewById(R.id.tv_voice_hint);
            textLayout = findViewById(R.id.ll_voice_text);
            closeButton = findViewById(R.id.ll_voice_close);
            vavAnim = findViewById(R.id.voice_vav_anim);

            userTaskLayout = findViewById(R.id.user_task);
            quitButton = findViewById(R.id.quit_new_task);
            nextButton = findViewById(R.id.new_task_next);
            notMuteTips = findViewById(R.id.not_mute_tips);
            closeEduLayout = findViewById(R.id.btn_edu_close);
            backgroundImage = findViewById(R.id.task_background);
            eduButton = findViewById(R.id.btn_edu);
            taskNumText = findViewById(R.id.new_task_num);
            taskContentLayout = findViewById(R.id.voice_task_content);

            // The task panel starts hidden until showTaskViews reveals it for a step.
            userTaskLayout.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.VISIBLE);

            closeButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            quitButton.setOnClickListener(this);
            eduButton.setOnClickListener(this);

            // resetState must follow the lookups because it uses textLayout without a null check.
            resetState();
            showStart("对手机说");
        }
    }

    public void scheduleDismiss() {
        // Restarts the 5000 ms countdown so only the latest schedule closes the view. It uses a
        // page schedule keyed to this class name, not the data schedule the step timers use.
        if (dismissTask != null) {
            dismissTask.cancel();
        }
        dismissTask = new LooperTask(5000) {
            @Override
            public void run() {
                dismiss();
            }
        };
        LooperManager.executeTask(Module.VOICE_MODULE, dismissTask,
                ScheduleConfig.uiPage(VoiceNewTaskPageView.class.getName()));
    }

    private void resetState() {
        // Marks no step active, restores the text background and starts the waveform animation
        // while the head animation is hidden.
        taskState = TaskState.NOTASK;
        textLayout.setBackgroundResource(R.drawable.voice_new_user_bg);
        if (headView != null) headView.hideBallAnimator();
        if (vavAnim != null) {
            vavAnim.setVisibility(View.VISIBLE);
            vavAnim.startAnim();
        }
    }

    @Override
    public void setVoiceCallback(VoiceWidget.VoiceCallback callback) {
        //NOP
    }

    @Override
    public void showStart(String tips) {
        setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.VISIBLE);
        headView.showBallAnimator();
    }

    @Override
    public void showListen(String text) {
        // Highlights the recognized prefix of the expected query inside the quoted hint. For "故"
        // (length 1) the span is 0 to 2, covering the opening quote and that character. For the
        // full five-character phrase it is 0 to 7, which also covers the closing quote.
        hintSpannable = new SpannableString("\"故宫在哪里\"");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00E7FF"));
        if (text.length() < 6 && text.length() > 0) {
            if (text.equals("故")) {
                hintSpannable.setSpan(colorSpan, 0, text.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (text.equals("故宫")) {
                hintSpannable.setSpan(colorSpan, 0, text.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (text.equals("故宫在")) {
                hintSpannable.setSpan(colorSpan, 0, text.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (text.equals("故宫在哪")) {
                hintSpannable.setSpan(colorSpan, 0, text.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (text.equals("故宫在哪里")) {
                hintSpannable.setSpan(colorSpan, 0, text.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                hintSpannable = new SpannableString("请重说\"故宫在哪里\"");
            }
            hintText.setText(hintSpannable);
            hintText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVolume(int voulume) {
    }

    @Override
    public void showRecognize(String text) {
    }

    @Override
    public void showPlay() {
    }

    @Override
    public void showPlayText(String text) {
    }

    @Override
    public void showView(View contentView) {
        //NOP
    }

    @Override
    public void stop() {
        //NOP
    }

    @Override
    public void cancel() {
        //NOP
    }

    @Override
    public void finish() {
        //NOP
    }

    @Override
    public void setMargin(int top) {
        //NOP
    }

    @Override
    public void setQuitPop(boolean show) {
        //NOP
    }

    @Override
    public boolean isBlocking() {
        // Always reports non-blocking.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both close buttons run the full dismiss. Help opens the help page directly.
        int id = v.getId();
        switch (id) {
            case R.id.ll_voice_close:
                dismiss();
                break;
            case R.id.quit_new_task:
                dismiss();
                break;
            case R.id.btn_edu:
                VoiceDeviceUtil.openHelpPage();
                break;
            case R.id.new_task_next:
                // Step timers are cancelled before routing on taskState: ONE moves to step two and
                // TWO starts the search. Any other state, including THIRD, opens the help page.
                cancelTasks();
                if (taskState == TaskState.ONE) {
                    startStepTwo();
                } else if (taskState == TaskState.TWO) {
                    onSecondStepNext();
                } else {
                    VoiceDeviceUtil.openHelpPage();
                }
                break;
        }
    }

    private void onSecondStepNext() {
        // Sets the global next-search flag before starting the direct search, then only pauses the
        // voice panel; the view is not dismissed.
        GlobalConfig.getInstance().setVoiceNextSearchNewTask(true);
        VoiceSearchDispatcher.startDirectSearch("故宫");
        hideTask();
    }

    private void showNotHeard() {
        // Re-registers session callbacks before showing the not-heard text; both retry rounds use
        // this.
        VoiceSessionManager.getInstance().registerCallbacks();
        contentText.setText("小度没听清");
        hintText.setText("请重说\"小度小度\"");
    }

    private void showTryPrompt() {
        // Re-prompts the wake phrase and arms the second retry round.
        VoiceSessionManager.getInstance().registerCallbacks();
        contentText.setText("试着对手机说");
        hintText.setText("\"小度小度\"");
        // This runs from the first round's follow-up, so the earlier stepTask has already fired
        // before it is replaced. The second round ends in dismiss rather than another prompt, so
        // step one gives up after two unanswered prompts.
        stepTask = new LooperTask(5000) {
            @Override
            public void run() {
                showNotHeard();
                if (followUpTask != null) {
                    followUpTask.cancel();
                }
                followUpTask = new LooperTask(2000) {
                    @Override
                    public void run() {
                        dismiss();
                    }
                };
                LooperManager.executeTask(Module.VOICE_MODULE, followUpTask,
                        ScheduleConfig.forData());
            }
        };
        LooperManager.executeTask(Module.VOICE_MODULE, stepTask,
                ScheduleConfig.forData());
    }

    private void showTaskViews() {
        // Shared layout for all three steps: shows the task panel, counter, tip, content and head,
        // and hides the edu close row.
        userTaskLayout.setVisibility(View.VISIBLE);
        taskNumText.setVisibility(View.VISIBLE);
        closeEduLayout.setVisibility(View.GONE);
        notMuteTips.setVisibility(View.VISIBLE);
        taskContentLayout.setVisibility(View.VISIBLE);
        headView.setVisibility(View.VISIBLE);
    }

    public void startStepOne() {
        taskState = TaskState.ONE;
        showTaskViews();
        contentText.setText("试着对手机说");
        hintText.setText("\"小度小度\"");
        quitButton.setText("退出新手任务");
        nextButton.setText("下一步");
        taskNumText.setText("新手任务1/3");
        // The welcome speech plays only when the nav init state equals 2; otherwise a toast is
        // shown and step one still goes ahead.
        if (NavInitController.getInstance().getInitState() == 2) {
            VoiceTtsPlayer.getInstance().playText("欢迎进入小度语音新手教学");
        } else {
            MToast.show("初始化进行中，请稍后再试");
        }
        // If the app is in the background, the step is torn down right after its setup.
        if (AppState.getState() == AppState.BACKGROUND) {
            dismiss();
            VoiceTtsPlayer.getInstance().stopPlaying();
        }
    }

    public void startStepTwo() {
        taskState = TaskState.TWO;
        showTaskViews();
        backgroundImage.setVisibility(View.VISIBLE);
        // Stops any running voice session and recognition before the prompt plays; recognition is
        // started again only by the speech-end listener below.
        VoiceSessionManager.getInstance().stopVoiceAndResume();
        VoiceManager.getInstance().cancel();
        taskNumText.setText("新手任务2/3");
        contentText.setText("正在体验新手任务");
        notMuteTips.setText("手机请不要静音");
        hintText.setText("\"故宫在哪里\"");
        quitButton.setText("退出新手任务");
        nextButton.setText("下一步");
        // The background check comes before any speech, so in the background no prompt plays and
        // the method returns early.
        if (AppState.getState() == AppState.BACKGROUND) {
            dismiss();
            VoiceTtsPlayer.getInstance().stopPlaying();
            return;
        }
        if (NavInitController.getInstance().getInitState() == 2) {
            VoiceTtsPlayer.getInstance().playTextWithId(promptText, promptText);
            // Starts recognition only when the finished utterance id equals promptText, then
            // unregisters itself so that later utterances do not restart listening.
            VoiceTtsPlayer.getInstance().setSpeechEndListener(new VoiceTtsPlayer.TtsSpeechEndListener() {
                @Override
                public void onSpeechEnd(String id) {
                    if (id.equals(promptText)) {
                        VoiceManager.getInstance().start();
                        VoiceTtsPlayer.getInstance().setSpeechEndListener(null);
                    }
                }
            });
        } else {
            // With the init state not equal to 2, no prompt plays and the view closes after 5000
            // ms.
            scheduleDismiss();
        }
    }

    public void showCompletionStep() {
        // The completion screen is shown only while the flag set by showView is still on;
        // otherwise the view is dismissed.
        boolean isNewTask = GlobalConfig.getInstance().isVoiceNewTaskProgress();
        if (isNewTask) {
            taskState = TaskState.THIRD;
            showTaskViews();
            backgroundImage.setVisibility(View.GONE);
            // INVISIBLE keeps the content text's layout space, so the rest of the panel does not
            // shift.
            contentText.setVisibility(View.INVISIBLE);
            taskNumText.setText("新手任务3/3");
            notMuteTips.setText("去看看小度还能帮你什么");
            hintText.setText("\"恭喜你完成新手教学\"");
            quitButton.setText("完成教学");
            nextButton.setText("技能中心");
            if (AppState.getState() == AppState.BACKGROUND) {
                dismiss();
                VoiceTtsPlayer.getInstance().stopPlaying();
            } else {
                VoiceTtsPlayer.getInstance().playTextWithId(successText, successText);
                // This listener only removes itself when the success utterance ends and triggers
                // nothing else.
                VoiceTtsPlayer.getInstance().setSpeechEndListener(new VoiceTtsPlayer.TtsSpeechEndListener() {
                    @Override
                    public void onSpeechEnd(String id) {
                        if (id.equals(successText)) {
                            VoiceTtsPlayer.getInstance().setSpeechEndListener(null);
                        }
                    }
                });
            }
            // Runs after either branch of the background check, including after dismiss.
            VoiceSessionManager.getInstance().stopVoiceAndResume();
        } else {
            dismiss();
        }
    }
}
