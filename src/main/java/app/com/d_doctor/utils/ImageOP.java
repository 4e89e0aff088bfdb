/*
 * Loads pictures into ImageViews with Ion, optionally cropped to a circle by the shared CIRCLE
 * transform. An empty URL string shows the placeholder without any request. Other strings pass
 * through resolve, which adds the live or QA base URL unless the text already contains a scheme
 * separator.
 */
package app.com.d_doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.Transform;

/**
 * Loads pictures into ImageViews with Ion. Server paths without a scheme are relative to the base
 * URL.
 */
public class ImageOP {

    /**
     * Crops the centre square of the bitmap and draws it as an antialiased filled circle.
     */
    private static final Transform CIRCLE = new Transform() {
        @Override
        public Bitmap transform(Bitmap bitmap) {
            // For example, a 200x100 bitmap gives a size of 100, and the translate below shifts it
            // (200-100)/2 = 50 px left, so the middle square fills the circle.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return output;
        }

        @Override
        public String key() {
            // Ion tells transformed results apart by this key, so it should change whenever the
            // drawing changes.
            return "circle";
        }
    };

    public static void setImageRounded(ImageView imageView, String url, Context context, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        // The placeholder doubles as the error image for rounded pictures.
        Ion.with(imageView).placeholder(placeholder).error(placeholder).transform(CIRCLE).load(resolve(context, url));
    }

    public static void setImageRounded(Context context, Uri uri, ImageView imageView, int placeholder) {
        // No empty check here: uri must not be null, and its string is loaded as it is, without
        // resolve.
        Ion.with(imageView).placeholder(placeholder).error(placeholder).transform(CIRCLE).load(uri.toString());
    }

    public static void setImage(ImageView imageView, String url, Context context, int placeholder, int error) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Ion.with(imageView).placeholder(placeholder).error(error).load(resolve(context, url));
    }

    /**
     * A shared prescription's picture, whose URL the sender already made whole.
     */
    public static void setImagePrescription(ImageView imageView, String url, Context context, int placeholder, int error) {
        // Goes through the same resolve step as setImage, so a URL that contains "://" passes
        // unchanged.
        setImage(imageView, url, context, placeholder, error);
    }

    private static String resolve(Context context, String url) {
        // Any "://" anywhere in the string counts as absolute; a path such as "uploads/a.png" is
        // appended straight after the base URL.
        if (url.contains("://")) {
            return url;
        }
        return context.getString(Constants.appDomain == EnumUtils.AppDomain.LIVE ? R.string.base_url_live : R.string.base_url_qa) + url;
    }
}
