/*
 * Starts the other screens from its buttons. When the wallpaper picker returns RESULT_OK, it
 * paints the window background with the bitmap the picker left in scaledImage. The themes and apps
 * screens are one activity, told apart by the activity_name extra.
 */
package computer.emulator.emulatorfire.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import computer.emulator.emulatorfire.R;

/** The launcher: opens the screens, and shows the picked wallpaper as its background. */
public class MainActivity extends Activity {

    /**
     * Static so the picker can leave the bitmap here for onActivityResult instead of sending it in
     * the result Intent, which AppTest delivers as null.
     */
    public static Bitmap scaledImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void openScreen(View v) {
        // Built up front but used only by the themes and apps cases; the extra chooses which list
        // ThemeOrLockScreenActivity shows.
        Intent intent = new Intent(this, ThemeOrLockScreenActivity.class);
        switch (v.getId()) {
            case R.id.btnMoreApps:
                startActivity(new Intent(this, SplashActivity.class));
                break;
            case R.id.btnThemes:
                startActivity(intent.putExtra("activity_name", "theme_activity"));
                break;
            case R.id.btnApps:
                startActivity(intent.putExtra("activity_name", "computer.launcher_apps_activity"));
                break;
            case R.id.btnWallpaper:
                startActivityForResult(new Intent(this, WallpaperActivity.class), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as leaving the picker with back, keeps the current background;
        // requestCode goes unchecked because only the picker is started for a result.
        if (resultCode == RESULT_OK) {
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), scaledImage));
        }
    }
}
