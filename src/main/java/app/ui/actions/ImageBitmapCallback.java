/*
 * Glide target that puts a loaded bitmap into one of three ImageViews of the splash binding,
 * chosen by the int given at construction. The binding is read from the activity when the bitmap
 * arrives, so a bitmap delivered while the binding is null is dropped.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.SplashActivity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import bindings.SplashBinding;

public final class ImageBitmapCallback extends CustomTarget<Bitmap> {
    /**
     * 0 selects firstImage, 1 selects thirdImage, and any other value selects secondImage; for
     * example, 2 fills secondImage.
     */
    public final int target;
    public final SplashActivity activity;

    public ImageBitmapCallback(SplashActivity splashActivity, int i) {
        this.target = i;
        this.activity = splashActivity;
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        switch (target) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                SplashBinding splashBinding = (SplashBinding) this.activity.binding;
                // When the binding is null, the update is skipped and nothing is thrown.
                if (splashBinding != null) {
                    splashBinding.firstImage.setImageBitmap(bitmap);
                    break;
                }
                break;
            case 1:
                Bitmap bitmap2 = (Bitmap) obj;
                SplashBinding splashBinding2 = (SplashBinding) this.activity.binding;
                if (splashBinding2 != null) {
                    splashBinding2.thirdImage.setImageBitmap(bitmap2);
                    break;
                }
                break;
            default:
                Bitmap bitmap3 = (Bitmap) obj;
                SplashBinding splashBinding3 = (SplashBinding) this.activity.binding;
                if (splashBinding3 != null) {
                    splashBinding3.secondImage.setImageBitmap(bitmap3);
                    break;
                }
                break;
        }
    }

    /**
     * Nothing is cleared or replaced here, so the ImageView keeps the last bitmap it was given.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
