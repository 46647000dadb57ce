/*
 * Turns a list of featured matches into ViewPager pages. Each page is inflated, filled from its
 * Model, given a tap that starts LiveLineActivity with the match id, type and live flag, and added
 * to the container. The page view itself is the pager's key, which isViewFromObject and
 * destroyItem rely on.
 */
package com.calvanor.secretsexchange.featured_utilities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.calvanor.secretsexchange.LiveLineActivity;
import com.calvanor.secretsexchange.R;

import java.util.List;

/**
 * One pager_featured page per Model. A tap on a page opens the live line of that match.
 */
public class Adapter extends PagerAdapter
{

    /**
     * The list is kept, not copied, so its size at each getCount call sets the page count.
     */
    private final List<Model> list;
    private final Context context;

    public Adapter(List<Model> list, Context context)
    {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself, so identity is the whole check.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        final Model model = list.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.pager_featured, container, false);

        ((TextView) view.findViewById(R.id.series)).setText(model.series);
        ((TextView) view.findViewById(R.id.match_no)).setText(model.match_no);
        ((TextView) view.findViewById(R.id.date_time)).setText(model.date_time);
        ((TextView) view.findViewById(R.id.extra_text)).setText(model.extra_text);
        ((TextView) view.findViewById(R.id.target)).setText(model.target);
        ((TextView) view.findViewById(R.id.nickname_1)).setText(model.nickname_1);
        ((TextView) view.findViewById(R.id.nickname_2)).setText(model.nickname_2);
        ((TextView) view.findViewById(R.id.score_1)).setText(model.team_1_score);
        ((TextView) view.findViewById(R.id.score_2)).setText(model.team_2_score);
        ((TextView) view.findViewById(R.id.overs_1)).setText(overs(model.team_1_overs));
        ((TextView) view.findViewById(R.id.overs_2)).setText(overs(model.team_2_overs));
        Glide.with(context).load(model.team_1_logo).into((ImageView) view.findViewById(R.id.logo_1));
        Glide.with(context).load(model.team_2_logo).into((ImageView) view.findViewById(R.id.logo_2));
        // Only the exact string "1" shows the live badge. Any other value, such as "0", hides it
        // with GONE, so it takes no space.
        view.findViewById(R.id.live).setVisibility(model.live.equals("1") ? View.VISIBLE : View.GONE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Live_Line_Fragment reads these three extras by name. type goes in as the model's
                // int, so it must be read with getIntExtra, while id_match and live are strings.
                Intent intent = new Intent(context, LiveLineActivity.class);
                intent.putExtra("id_match", model.match_id);
                intent.putExtra("type", model.type);
                intent.putExtra("live", model.live);
                context.startActivity(intent);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view instantiateItem added, which is the object the pager hands back
        // here.
        container.removeView((View) object);
    }

    /**
     * A ball count as overs.balls, e.g. "45" gives "7.3". Text that is not a number is shown as
     * it is.
     */
    private static String overs(String balls)
    {
        try
        {
            int count = Integer.parseInt(balls);
            // Integer division and remainder split the balls into whole overs and the balls of the
            // over in progress: "12" gives 2 and 0, so "2.0".
            return (count / 6) + "." + (count % 6);
        } catch (NumberFormatException e) {
            // A null or non-numeric value, such as "DNB", fails parseInt and is returned
            // unchanged.
            return balls;
        }
    }
}
