/*
 * Loads a user's avatar into an ImageView after a fixed 1.6 second delay on the calling thread's
 * looper. If AppUtils.isReady and isLoading are both set when the delay ends, Picasso fetches the
 * URL. The image is resized to 100 by 100 and center-cropped, with a default account icon as
 * placeholder and error image. Otherwise that default icon is shown directly.
 */
package app.avatar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;

import app.dialogs.SnackbarHelper;
import app.resources.DrawableRes;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class AvatarImageLoader {
    private static final String TAG = AvatarImageLoader.class.toString();

    public static void loadAvatar(Context context, ImageView imageView, String imageUrl) {

        ((SnackbarHelper) null).logInfo("userEntity url - " + imageUrl);

        // Must run on a thread with a Looper, such as the main thread; myLooper returns null
        // elsewhere and the Handler constructor then throws.
        Handler handler1 = new Handler(Looper.myLooper());
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Both flags are read when the delayed task runs, not when loadAvatar is called.
                if(AppUtils.isReady && AppUtils.isLoading) {
                    RequestCreator coolPicasso = Picasso.get().load(imageUrl)
                            .error(DrawableRes.ic_round_account_circle_36)
                            .placeholder(DrawableRes.ic_round_account_circle_36);

                    coolPicasso.resize(100, 100);
                    coolPicasso.centerCrop(Gravity.CENTER);
                    coolPicasso.into(imageView, null);
                }
                else
                    imageView.setImageDrawable(context.getDrawable(DrawableRes.ic_round_account_circle_36));
            }
        }, 1600L);

    }
}
