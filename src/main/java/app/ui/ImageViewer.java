/*
 * Full-screen activity that shows one asset image on black, taking the file name from the
 * "image-filename" intent extra and hiding the status bar when the "fullscreen" extra is true.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import tools.ViewUtils;

/**
 * Shows an image from the assets, full screen when asked.
 */
public class ImageViewer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ImageView image = new ImageView(this);
        // Black fills the area that the scaled image leaves uncovered.
        image.setBackgroundColor(Color.BLACK);
        image.setImageBitmap(ViewUtils.loadBitmap(getAssets(), getIntent().getStringExtra("image-filename")));
        setContentView(image);
    }
}
