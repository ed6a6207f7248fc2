/*
 * Shows a full-screen, non-cancelable end-of-level dialog with a spinning light image and two
 * buttons. onCreateView inflates the layout, wires both buttons to this fragment's onClick, sizes
 * the light view and starts its endless rotation. onClick either moves the host GameActivity to
 * the next level or finishes the host activity, and then dismisses the dialog.
 */
package dialogs;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import talnetia.cylerio.GameActivity;
import talnetia.cylerio.R;

public class GameStatisticsDialog extends DialogFragment implements View.OnClickListener
{
    private final String logTag = "DialogGameStatistics";

    private View rootView;
    private Button nextGameButton;
    private Button inListButton;

    private ImageView lightView;
    FrameLayout bodyFrame;

    private void startLightAnimation()
    {
        // One full turn every 6 seconds, easing in and out on each turn and repeating forever,
        // drawn on a hardware layer.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(lightView,"rotation", 0f, 360f);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setDuration(6000);
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        lightView.setLayerType(View.LAYER_TYPE_HARDWARE, null); // Hardware

        rotate.start();
    }


    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        Log.d(logTag, "onCancel: onCancel");
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Any exception from either branch is caught and ignored, including a host that is not
            // a GameActivity, so dismiss still runs afterwards.
            if(v.getId()== R.id.dialog_btn_nextgame){
                ((GameActivity) getActivity()).goToNextLevel();
            }
            else if(v.getId()== R.id.dialog_btn_inlist){
                getActivity().finish();
            }
        }
        catch (Exception e){}

        dismiss();
        // The cast to Button holds because only the two buttons registered in onCreateView send
        // clicks here.
        Log.d(logTag, "onClick: " + ((Button) v).getText());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog, so within this code a button
        // click is what dismisses it, and onCancel only logs.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The transparent window background lets the layout's own artwork show without the default
        // dialog frame; onCreateView sets it again.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rootView = inflater.inflate(R.layout.end_game, null);

        nextGameButton  = rootView.findViewById(R.id.dialog_btn_nextgame);
        nextGameButton.setOnClickListener(this);

        inListButton  = rootView.findViewById(R.id.dialog_btn_inlist);
        inListButton.setOnClickListener(this);

        lightView = rootView.findViewById(R.id.miv_light);
        bodyFrame = rootView.findViewById(R.id.bodyLuch);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The light view is twice the screen size and shifted up and left by half the screen, so
        // its centre, which the rotation turns about, sits on the screen centre. On a 1080x1920
        // screen it is 2160x3840 with margins -540 and -960.
        FrameLayout.LayoutParams lightParams = new FrameLayout.LayoutParams(screenWidth*2, screenHeight*2);
        lightParams.topMargin = 0 - screenHeight/2;
        lightParams.leftMargin = 0 - screenWidth/2;

        lightView.setLayoutParams(lightParams);

        startLightAnimation();

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        Log.d(logTag, "onDismiss: onDismiss");
    }
}
