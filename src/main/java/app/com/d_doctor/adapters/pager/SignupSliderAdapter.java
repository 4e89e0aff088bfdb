package app.com.d_doctor.adapters.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.items.SignupSlidingBO;
import app.com.d_doctor.utils.customviews.CustomTextView;

import java.util.ArrayList;

/**
 * Pages of the sign-up chooser: image, heading and text of each SignupSlidingBO.
 */
public class SignupSliderAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<SignupSlidingBO> dataSet;

    public SignupSliderAdapter(Context context, ArrayList<SignupSlidingBO> dataSet) {
        this.mContext = context;
        this.dataSet = dataSet;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_signup_slide, container, false);
        SignupSlidingBO slidingBO = dataSet.get(position);
        ((ImageView) view.findViewById(R.id.ivImage)).setImageResource(slidingBO.getImage());
        ((CustomTextView) view.findViewById(R.id.tvTitle)).setText(slidingBO.getTitle());
        ((CustomTextView) view.findViewById(R.id.tvDescription)).setText(slidingBO.getDescription());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
