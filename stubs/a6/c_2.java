// Stand-in for the VK Android SDK share dialog (VKShareDialog): shows the post and reports
// post or cancel to its listener. Nothing is sent anywhere.
package a6;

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
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.atomic.AtomicInteger;

import z5.b_2;

public class c_2 extends DialogFragment {

    /** Post ids handed out by this process, 1, 2, 3, ... */
    private static final AtomicInteger lastPostId = new AtomicInteger();

    private String text;
    private String link;
    private String linkTitle;
    private b_2[] images;
    private a_2 listener;

    /** Result listener. */
    public interface a_2 {
        void a(v5.c_2 error);

        void b(int postId);

        void c();
    }

    /** A dialog the system recreates has no listener; results then go nowhere. */
    public c_2() {
    }

    /** Sets the post text. */
    public void W1(String text) {
        this.text = text;
    }

    /** Sets the attached link and its title. */
    public void U1(String link, String linkTitle) {
        this.link = link;
        this.linkTitle = linkTitle;
    }

    /** Sets the attached images. */
    public void T1(b_2[] images) {
        this.images = images;
    }

    public void V1(a_2 listener) {
        this.listener = listener;
    }

    /** Shows the dialog. */
    public void S1(FragmentManager manager, String tag) {
        show(manager, tag);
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
            for (b_2 image : images) {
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
                    listener.b(lastPostId.incrementAndGet());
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
                    listener.c();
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
            listener.c();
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
