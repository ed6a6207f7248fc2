// Stand-in for the VK Android SDK share dialog: shows the post and reports
// post or cancel to its listener. Nothing is sent anywhere.
package com.vk.sdk.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.photo.VKUploadImage;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the form in code from plain text rows, one image view per attached image, and two
 * buttons. Unlike the VK SDK dialog, it never uploads the images or posts to the wall. It also
 * never calls onVkShareError, which the SDK dialog uses when an upload or post fails.
 */
public class VKShareDialog extends DialogFragment {

    /** Post ids handed out by this process, 1, 2, 3, ... */
    private static final AtomicInteger lastPostId = new AtomicInteger();

    private String text;
    private String link;
    private String linkTitle;
    private VKUploadImage[] images;
    private VKShareDialogListener listener;

    /** Result listener. */
    public interface VKShareDialogListener {
        void onVkShareError(VKError error);

        void onVkShareComplete(int postId);

        void onVkShareCancel();
    }

    /** A dialog the system recreates has no listener; results then go nowhere. */
    public VKShareDialog() {
    }

    /** Sets the post text. */
    public void setText(String text) {
        this.text = text;
    }

    /** Sets the attached link and its title. */
    public void setAttachmentLink(String link, String linkTitle) {
        this.link = link;
        this.linkTitle = linkTitle;
    }

    /** Sets the attached images. */
    public void setAttachmentImages(VKUploadImage[] images) {
        this.images = images;
    }

    public void setShareDialogListener(VKShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        addText(root, text);
        addText(root, linkTitle);
        addText(root, link);
        if (images != null) {
            for (VKUploadImage image : images) {
                ImageView imageView = new ImageView(context);
                imageView.setImageBitmap(image.bitmap);
                root.addView(imageView);
            }
        }

        Button post = new Button(context);
        post.setText("Отправить");
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVkShareComplete(lastPostId.incrementAndGet());
                }
                dismiss();
            }
        });
        root.addView(post);

        Button cancel = new Button(context);
        cancel.setText("Отмена");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVkShareCancel();
                }
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }

    /** Back press or a touch outside counts as cancel. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onVkShareCancel();
        }
    }

    private static void addText(LinearLayout root, String value) {
        if (value != null) {
            TextView view = new TextView(root.getContext());
            view.setText(value);
            root.addView(view);
        }
    }
}
