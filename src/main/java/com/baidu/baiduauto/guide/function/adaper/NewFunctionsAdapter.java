package com.baidu.baiduauto.guide.function.adaper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;

/**
 * The pager adapter for AutoGuideNewFunctionsPage
 */

public class NewFunctionsAdapter extends PagerAdapter {

	private static String drawableType = "drawable";

	private static String colorType = "color";

	private Context context;

	public NewFunctionsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A single page uses the bare resource name with no position suffix, and the indicator
		// hides itself for one page.
		return 1;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return view == object;
	}

	/**
	 * Return the dynamically generated view of the specified location.
	 */
	@Override
	@NonNull
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View page = createPageView(container, position);
		container.addView(page);
		return page;
	}

	/**
	 * Remove the view of the specified location.
	 */
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	private View createPageView(ViewGroup container, int position) {

		final LayoutInflater inflater = LayoutInflater.from(container.getContext());
		// Inflated unattached because instantiateItem adds it to the container itself.
		View itemView = inflater.inflate(R.layout.auto_item_guide, container, false);

		final ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
		int backgroundColor = BaiduMapApplication.getInstance()
				.getResources()
				.getColor(getColorResId(position));
		View root = itemView.findViewById(R.id.root);

		root.setBackgroundColor(backgroundColor);
		imageView.setImageResource(getDrawableResId(position));
		return itemView;
	}

	/**
	 * Get the color resource id of each page.
	 */
	private int getColorResId(int position) {
		// With more than one page the position is appended, e.g. position 2 gives
		// "auto_guide_3_02". The named colour resource must exist, since getIdentifier returns 0
		// when it is missing.
		String name = "auto_guide_3_0";
		if (getCount() != 1) {
			name += position;
		}

		return context.getResources().getIdentifier(name, colorType, context.getPackageName());
	}

	/**
	 * Get the drawable resource id of each page, named auto_guide_3_0 followed by the position when there are several pages.
	 */
	private int getDrawableResId(int position) {
		String name = "auto_guide_3_0";
		if (getCount() != 1) {
			name += position;
		}

		return context.getResources().getIdentifier(name, drawableType, context.getPackageName());
	}
}
