/*
 * Renders a fixed HTML string of labels and inline images into a TextView, then snapshots that
 * view into a bitmap shown in an ImageView. Each img tag is resolved by name to a drawable
 * resource through reflection on R.drawable. The snapshot is sized to the text view's measured
 * natural size.
 */
package com.telrario.qbankill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrario.qbankilltext.vivo.R;

public class emojiText extends Activity {
    TextView textView;
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_text_layout);
        textView=findViewById(R.id.textzview);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextSize(20);
        Spanned spanned=Html.fromHtml("图像1<img src='icon'/>图像2<img src='icon'/>图像3<img src='icon'/>图像4<img src='icon'/>图像5<img src='icon'/>图像6<img src='icon'/>图像7" +
                "<img src='icon'/>图像7<img src='icon'/>图像7<img src='icon'/>图像7<img src='icon'/>图像7<img src='icon'/>图像7<img src='icon'/>图像7<img src='icon'/>图像7<img src='icon'/><p>", new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Every img tag in the string has source 'icon', so the image3 branch is never
                // taken here and each image is bounded to 30 by 30 pixels.
                int id = getResourceId(source);
                Drawable drawable=getResources().getDrawable(id);
                if(source.equals("image3"))
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth()/2,
                            drawable.getIntrinsicHeight()/2);
                else
                drawable.setBounds(0, 0, 30,
                        30);
                return drawable;
            }
        }, null);
        textView.setText(spanned);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // imageView must be found before the snapshot, because convertViewToBitmap resizes it.
        imageView= findViewById(R.id.showPic);
        Bitmap bitmap =convertViewToBitmap(textView);
        BitmapDrawable drawable =new BitmapDrawable(bitmap);
        imageView.setImageDrawable( drawable);
    }

    /**
     * Looks up a static field named strFileName on R.drawable and returns its id; any failure,
     * such as no field by that name, yields 0.
     */
    public int getResourceId(String strFileName)
    {
        try {
            return R.drawable.class.getField(strFileName).getInt(null);
        }
        catch(Exception e) {
            return 0;
        }
    }

    /***
     * View转换成Bitmap
     */
    public Bitmap convertViewToBitmap(View view) {
        // Unspecified specs let the view take its natural size; layout then applies that size, so
        // the drawing cache is built at it.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        // The ImageView gets the same width and height as the text view, so the bitmap shows at
        // one-to-one size.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = view.getMeasuredHeight();
        layoutParams.width = view.getMeasuredWidth();
        imageView.setLayoutParams(layoutParams);
        return view.getDrawingCache();
    }
}
