/*
 * Stand-in for the ad network's banner, which is not rebuilt here: a plain placeholder view that
 * fetches nothing.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {
	public AdBanner(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}
}
