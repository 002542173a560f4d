/*
 * Dialog fragment base that shows its content as a bottom sheet, which slides up from below and
 * slides back down before closing. A shown flag guards show and dismiss so that repeated calls do
 * nothing; it is cleared on dismiss, view destruction and skipped shows. onCreateDialog returns a
 * SlideDialog whose dismiss starts slideOut, and the real Dialog dismissal runs only when that 300
 * ms animation ends. onActivityCreated makes the window untitled, full width, aligned to the
 * bottom and transparent, and closes the sheet on any press that reaches the decor view.
 */
package com.wellatro.newssdk.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.wellatro.newssdk.utils.KeyboardUtils;

public class SlideDialogFragment extends DialogFragment {

    /**
     * True from show, or from view creation, until a dismiss, onDismiss or onDestroyView; show and
     * dismiss check it so repeated calls are ignored.
     */
    private boolean shown;
    /**
     * The fragment's root view, set in onViewCreated; SlideDialog.dismiss slides it out.
     */
    private View contentView;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme supplies the style, and the SlideDialog sends its own dismiss through slideOut.
        return new SlideDialog(getActivity(), getTheme());
    }

    /**
     * Subclasses may override to return true if they want to remove the dim
     *
     * @return true if the dim should be removed, else false
     */
    protected boolean shouldRemoveDim() {
        return false;
    }

    /**
     * hide keyboard and dismiss
     */
    @Override
    public void dismiss() {
        // Clearing shown before dismissing means a second call during the slide-out does nothing.
        if (shown) {
            final Dialog dialog = getDialog();
            if (dialog != null) {
                KeyboardUtils.hideKeyboard(dialog.getCurrentFocus());
                shown = false;
                // Calls DialogFragment's version directly; the override below would loop back into
                // this method.
                super.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show while the sheet is pending or visible is ignored.
        if (shown) {
            return;
        }
        shown = true;
        // An empty tag defaults to the class's simple name, so the lookup below finds an earlier
        // instance of the same subclass.
        if (TextUtils.isEmpty(tag)) {
            tag = getClass().getSimpleName();
        }
        // Skips showing when a fragment with the same tag is already attached, which avoids
        // stacking duplicates; the flag is cleared so that a later show can still work.
        if (manager.findFragmentByTag(tag) == null) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
                // If the normal show throws, for instance after the host saved its state, the
                // fragment is added with a commit that allows state loss instead.
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag).commitAllowingStateLoss();
            }
        } else {
            shown = false;
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Sends every state-loss dismissal through dismiss, so the shown guard and the keyboard
        // hiding still apply.
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come before super.onActivityCreated, where DialogFragment sets the dialog's content
        // view; a window feature requested after the content is set throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // 结合 Gravity 属性选择 Top 或者 Bottom
            window.setGravity(Gravity.BOTTOM);
            // 设置布局参数
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // A transparent window background lets only the content view's own drawing show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touches on the content never get here, because onViewCreated makes the content view
            // clickable and it consumes them; only presses on the area around it dismiss.
            window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dismiss();
                    }
                    // Returning true consumes the whole gesture, including later move and up
                    // events.
                    return true;
                }
            });
            // remove the background dim
            if (shouldRemoveDim()) {
                WindowManager.LayoutParams params = window.getAttributes();
                // A dim amount of zero leaves the screen behind the sheet fully visible.
                params.dimAmount = 0;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the same instance can be shown again after its view is torn down.
        shown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared before the optional listener runs, so the listener can call show again.
        shown = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentView = view;
        // The empty listener only makes the content clickable, so its touches stop there and do
        // not reach the decor view's dismiss handler.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        slideIn(view);
        // Marks the sheet as shown for any instance whose view was created, so dismiss can act on
        // it.
        shown = true;
    }

    /**
     * Slide out the content view
     */
    private void slideOut(final SlideDialog dialog, View view) {
        // Moves the view from its own position down by its full height (1.0 relative to itself),
        // off the bottom edge.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        // Fill-after keeps the view at its end position, so it doesn't jump back before the dialog
        // closes.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        // Clearing a running animation first lets the slide-out take over from an unfinished
        // slide-in.
        view.clearAnimation();
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The base Dialog dismissal runs only here, after the 300 ms slide.
                dialog.dismissWithoutAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Slide in the content view
     */
    private void slideIn(View view) {
        // The reverse of slideOut: it starts one view height below its place and ends in place.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Dialog that slides the content view out before it is dismissed.
     */
    private class SlideDialog extends Dialog {
        SlideDialog(Context context, int style) {
            super(context, style);
        }

        void dismissWithoutAnimation() {
            // Skips the overridden dismiss, which would start the slide-out again.
            super.dismiss();
        }

        @Override
        public void dismiss() {
            // Any dismiss call on this dialog animates the content out first and closes the dialog
            // only when the animation ends.
            slideOut(this, contentView);
        }
    }
}
