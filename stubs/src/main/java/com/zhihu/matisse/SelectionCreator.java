// Stand-in for the (forked) Matisse selection builder (not served here): collects the options and opens the system
// picker for the asked mime types.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public class SelectionCreator {
    private final Activity activity;
    private Set<MimeType> types = MimeType.ofImage();
    private int maxSelectable = 1;
    private boolean crop;

    SelectionCreator(Activity activity) {
        this.activity = activity;
    }

    public SelectionCreator choose(Set<MimeType> types) {
        this.types = types;
        return this;
    }

    public SelectionCreator choose(Set<MimeType> types, boolean mediaTypeExclusive) {
        return choose(types);
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        this.maxSelectable = max;
        return this;
    }

    /** The system picker offers no camera tile; the app's own camera flow is not part of the picker here. */
    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        return this;
    }

    public SelectionCreator selectType(int type) {
        return this;
    }

    public SelectionCreator isCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /** No video editor here: the picked video comes back as it is. */
    public SelectionCreator isEditVideo(boolean edit) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimes = new String[types.size()];
        int i = 0;
        boolean image = true, video = true;
        for (MimeType t : types) {
            mimes[i++] = t.mime;
            image &= t.mime.startsWith("image/");
            video &= t.mime.startsWith("video/");
        }
        intent.setType(image ? "image/*" : video ? "video/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        Matisse.request(activity, crop);
        activity.startActivityForResult(intent, requestCode);
    }
}
