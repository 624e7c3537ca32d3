/*
 * Gives calendar day cells a plain background that fills its drawing area with the
 * calendar_background colour, whatever the date, position or selection type.
 */
package app.calendar.background;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.R;
import com.necer.painter.CalendarBackground;

import org.joda.time.LocalDate;

public class SolidColorBackground implements CalendarBackground {
    @Override
    public Drawable getBackgroundDrawable(LocalDate date, int position, int selectType) {

        // Each call builds a new anonymous Drawable, so no instance is shared between cells.
        Drawable drawable = new Drawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {

                // drawColor fills the whole canvas clip, and the colour is looked up through the
                // App instance on every draw.
                canvas.drawColor(App.getInstance().getResources().getColor(R.color.calendar_background));
            }

            // Alpha and colour filter requests are ignored, so the fill always uses the resource
            // colour unchanged.
            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public int getOpacity() {
                return 12;
            }
        } ;

        return drawable;
    }
}
