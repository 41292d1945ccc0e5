/*
 * Starts the system ACTION_PICK chooser over the MediaStore external audio, video or image
 * collection. It then turns the content Uri that comes back into a file path through
 * Utils.getPath.
 */
package com.rennobex.education.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class SelectMediaUtil {

    /**
     * Remembers the type passed to the latest select() call, and starts as video.
     */
    private static SelectType sselectType = SelectType.video;

    /**
     * Each constant pairs the MediaStore collection Uri that ACTION_PICK browses with that
     * collection's DATA column name.
     */
    public enum SelectType{
        audio(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,MediaStore.Audio.Media.DATA),
        video(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,MediaStore.Video.Media.DATA),
        image(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,MediaStore.Images.Media.DATA);

        Uri externalContentUri;
        String data;

        SelectType(Uri externalContentUri, String data) {
            this.externalContentUri = externalContentUri;
            this.data = data;
        }


    }

    public static void select(Activity activity, SelectType selectType,int request_code){
        sselectType = selectType;
        Intent i = new Intent(Intent.ACTION_PICK,selectType.externalContentUri);
        activity.startActivityForResult(i,request_code);
    }

    /**
     * Returns a path only when the request code matches, the result is RESULT_OK and data is
     * non-null. Any other combination, including a cancelled pick, gives "".
     */
    public static String onActivityResult(int requestCode, int resultCode, Intent data,int myrequest_code) {
        if (requestCode == myrequest_code && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String path = Utils.getPath(uri);
            return path;
        }
        return "";
    }
}
