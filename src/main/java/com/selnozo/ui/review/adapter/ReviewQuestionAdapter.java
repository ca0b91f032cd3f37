/*
 * Shows review questions as swipeable pager pages, one per question, and writes each answer back
 * into its ReviewQuestion through setQuestionRate. instantiateItem picks a layout by item type:
 * five emoticon buttons, five stars, or a seek bar for "rate" and "lecture", with the emoticon
 * layout for any other type. Taps go through checkRate or checkStar, which first call
 * resetQuestion to clear the page and then highlight the chosen control. When a page is rebuilt,
 * fillAnswer replays the stored rate through those same methods. The question list is the one
 * state every method reads and most write, and validateAnswer reads it to tell whether a question
 * has a non-zero rate.
 */
package com.selnozo.ui.review.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnozo.R;
import com.selnozo.core.data.model.ReviewQuestion;
import com.selnozo.util.DrawableHelper;

import java.util.List;

/**
 * Each page object is the inflated root view itself, so the pager's bookkeeping relies on identity
 * between page and view.
 */
public class ReviewQuestionAdapter extends PagerAdapter {

    /**
     * Used for inflating layouts, reading colour resources and tinting icons.
     */
    private final Context mContext;
    /**
     * The adapter keeps this reference and writes selected rates into its elements, so the
     * caller's ReviewQuestion objects hold the answers.
     */
    private final List<ReviewQuestion> questionsList;

    public ReviewQuestionAdapter(Context context, List<ReviewQuestion> questionsList) {
        this.mContext = context;
        this.questionsList = questionsList;
    }

    /**
     * Tints the given vector drawable with a colour resource id and sets it on the image view.
     * Selection paints icons with colorPrimary, and resetQuestion paints them back with icon_rate.
     */
    public static void paintImageViewVector(final Context context, final int drawable, final ImageView imageView, final int color) {
        DrawableHelper
                .with(context)
                .withColor(color)
                .withDrawable(drawable)
                .tint()
                .applyTo(imageView);

    }

    /**
     * Returns the same list the adapter writes answers into, so rates chosen on the pages can be
     * read from it.
     */
    public List<ReviewQuestion> getData() {
        return questionsList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception here.
        return questionsList != null ? questionsList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view it adds, so a page matches its key only when both are
        // the same object.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the view returned by instantiateItem, so the cast always holds for pages this
        // adapter created.
        container.removeView((View) object);
    }

    /**
     * Inflates the page for one question, wires its controls, restores any stored answer, adds the
     * page to the container and returns it as the page key. The item type string chooses one of
     * the layouts.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        ConstraintLayout rateLayout = null;
        TextView questionTV;

        // Inflating with attachToRoot false below lets each branch add the view itself, after its
        // listeners are in place.
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        // Matching is by exact string: "emoticon", "star", "rate" and "lecture" are recognised,
        // and anything else falls to the default branch.
        switch (questionsList.get(position).getItemType()) {
            case "emoticon":
                rateLayout = (ConstraintLayout) mInflater.inflate(R.layout.review_question_emoticon_item, container, false);
                questionTV = rateLayout.findViewById(R.id.question_tv);

                // The lambdas need an effectively final reference, and rateLayout is reassigned
                // across branches.
                final ViewGroup finalRateLayout = rateLayout;

                rateLayout.findViewById(R.id.rate_1_rb).setOnClickListener(v -> checkRate(v, finalRateLayout, position));

                rateLayout.findViewById(R.id.rate_2_rb).setOnClickListener(v -> checkRate(v, finalRateLayout, position));

                rateLayout.findViewById(R.id.rate_3_rb).setOnClickListener(v -> checkRate(v, finalRateLayout, position));

                rateLayout.findViewById(R.id.rate_4_rb).setOnClickListener(v -> checkRate(v, finalRateLayout, position));

                rateLayout.findViewById(R.id.rate_5_rb).setOnClickListener(v -> checkRate(v, finalRateLayout, position));

                // Restores a rate chosen before the page was destroyed, so swiping back shows the
                // same highlight.
                fillAnswer(rateLayout, position);
                container.addView(rateLayout);

                break;

            case "star":
                rateLayout = (ConstraintLayout) mInflater.inflate(R.layout.review_question_star_item, container, false);
                questionTV = rateLayout.findViewById(R.id.question_tv);

                ConstraintLayout finalStarLayout = rateLayout;

                rateLayout.findViewById(R.id.star_1_rb).setOnClickListener(v -> checkStar(v, finalStarLayout, position));

                rateLayout.findViewById(R.id.star_2_rb).setOnClickListener(v -> checkStar(v, finalStarLayout, position));

                rateLayout.findViewById(R.id.star_3_rb).setOnClickListener(v -> checkStar(v, finalStarLayout, position));

                rateLayout.findViewById(R.id.star_4_rb).setOnClickListener(v -> checkStar(v, finalStarLayout, position));

                rateLayout.findViewById(R.id.star_5_rb).setOnClickListener(v -> checkStar(v, finalStarLayout, position));

                fillAnswer(rateLayout, position);
                container.addView(rateLayout);

                break;

            // "rate" and "lecture" share the seek bar layout and the same logic.
            case "rate":
            case "lecture":
                rateLayout = (ConstraintLayout) mInflater.inflate(R.layout.review_question_rate_item, container, false);
                questionTV = rateLayout.findViewById(R.id.question_tv);
                AppCompatSeekBar seekBar = rateLayout.findViewById(R.id.seekBar);
                // The bar runs from 0 to 10, but the listener below never lets the stored rate
                // stay at 0.
                seekBar.setMax(10);

                final TextView rate = rateLayout.findViewById(R.id.rate);

                // Used when the question has no rate yet. Because selectRate stores it, an
                // untouched seek-bar question already holds rate 5 after its page is built.
                int INTIAL_VALUE = 5;

                int questionRate = questionsList.get(position).getQuestionRate();
                // A stored rate of 0 means unanswered. Any other value is shown again along with
                // its text.
                if (questionRate != 0) {
                    seekBar.setProgress(questionRate);
                    selectRate(rate, position, questionRate);
                } else {
                    seekBar.setProgress(INTIAL_VALUE);
                    selectRate(rate, position, INTIAL_VALUE);
                }

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // Progress 0 is pushed back to 1. setProgress(1) fires this callback again
                        // with i = 1, and that second call stores and shows 1, so 0 is never
                        // written to the model.
                        if (i < 1) {
                            seekBar.setProgress(1);
                        } else {
                            selectRate(rate, position, i);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                container.addView(rateLayout);

                break;

            // Unknown types get the emoticon layout with the same wiring as the "emoticon" case,
            // and resetQuestion and fillAnswer also treat them as emoticon.
            default:
                rateLayout = (ConstraintLayout) mInflater.inflate(R.layout.review_question_emoticon_item, container, false);
                questionTV = rateLayout.findViewById(R.id.question_tv);

                ConstraintLayout finalConstraint = rateLayout;

                rateLayout.findViewById(R.id.rate_1_rb).setOnClickListener(v -> checkRate(v, finalConstraint, position));

                rateLayout.findViewById(R.id.rate_2_rb).setOnClickListener(v -> checkRate(v, finalConstraint, position));

                rateLayout.findViewById(R.id.rate_3_rb).setOnClickListener(v -> checkRate(v, finalConstraint, position));

                rateLayout.findViewById(R.id.rate_4_rb).setOnClickListener(v -> checkRate(v, finalConstraint, position));

                rateLayout.findViewById(R.id.rate_5_rb).setOnClickListener(v -> checkRate(v, finalConstraint, position));

                fillAnswer(rateLayout, position);
                container.addView(rateLayout);
                break;

        }


        // Question text may hold the two characters backslash and n. They are turned into real
        // line breaks, so "A\\nB" shows on two lines.
        questionTV.setText(questionsList.get(position).getQuestion().replace("\\n", "\n"));

        // The same view added to the container is returned, which isViewFromObject depends on.
        return rateLayout;
    }

    /**
     * Keeps the number shown beside the seek bar and the stored rate in step. For example,
     * progress 7 shows "7" and sets the question's rate to 7.
     */
    private void selectRate(TextView rate, int position, int progress) {
        rate.setText(String.valueOf(progress));
        questionsList.get(position).setQuestionRate(progress);
    }

    /**
     * Replays a stored rate by calling checkStar or checkRate with the matching control, as if the
     * user had tapped it. A rate of 0, or any value outside 1 to 5, leaves the page as inflated.
     */
    private void fillAnswer(ViewGroup rateLayout, int itemPosition) {
        switch (questionsList.get(itemPosition).getItemType()) {

            case "star":
                if (questionsList.get(itemPosition).getQuestionRate() != 0) {
                    resetQuestion(rateLayout, itemPosition);
                }
                // A rate of n selects star_n_rb, and checkStar then fills stars 1 to n.
                switch (questionsList.get(itemPosition).getQuestionRate()) {
                    case 1:
                        checkStar(rateLayout.findViewById(R.id.star_1_rb), rateLayout, itemPosition);
                        break;

                    case 2:
                        checkStar(rateLayout.findViewById(R.id.star_2_rb), rateLayout, itemPosition);
                        break;

                    case 3:
                        checkStar(rateLayout.findViewById(R.id.star_3_rb), rateLayout, itemPosition);
                        break;

                    case 4:
                        checkStar(rateLayout.findViewById(R.id.star_4_rb), rateLayout, itemPosition);
                        break;

                    case 5:
                        checkStar(rateLayout.findViewById(R.id.star_5_rb), rateLayout, itemPosition);
                        break;
                }
                break;

            case "emoticon":
            default:
                if (questionsList.get(itemPosition).getQuestionRate() != 0) {
                    // This switch is the inverse of the id-to-rate mapping in checkRate. For
                    // example, stored rate 3 selects rate_2_rb, and checkRate writes 3 again, so
                    // replaying never changes the stored value.
                    switch (questionsList.get(itemPosition).getQuestionRate()) {
                        case 1:
                            checkRate(rateLayout.findViewById(R.id.rate_5_rb), rateLayout, itemPosition);
                            break;

                        case 2:
                            checkRate(rateLayout.findViewById(R.id.rate_1_rb), rateLayout, itemPosition);
                            break;

                        case 3:
                            checkRate(rateLayout.findViewById(R.id.rate_2_rb), rateLayout, itemPosition);
                            break;

                        case 4:
                            checkRate(rateLayout.findViewById(R.id.rate_3_rb), rateLayout, itemPosition);
                            break;

                        case 5:
                            checkRate(rateLayout.findViewById(R.id.rate_4_rb), rateLayout, itemPosition);
                            break;
                    }
                }
                break;
        }


    }

    /**
     * True when the question at this position has a non-zero rate, meaning it has been answered.
     * Every type uses the same test.
     */
    public boolean validateAnswer(int itemPosition) {
        switch (questionsList.get(itemPosition).getItemType()) {
            case "emoticon":
            default:
                return (questionsList.get(itemPosition).getQuestionRate() != 0);

            case "rate":
                return questionsList.get(itemPosition).getQuestionRate() != 0;

            case "star":
                return questionsList.get(itemPosition).getQuestionRate() != 0;
        }
    }


    /**
     * Highlights the tapped star and every star before it, shows only the tapped star's label, and
     * stores its index as the rate. For example, tapping star_3_rb clears all five stars, then
     * fills stars 1 to 3 with ic_star in colorPrimary, shows star_label_3_tv and stores 3.
     */
    private void checkStar(View view, ViewGroup rateLayout, final int questPosition) {

        // Clearing first is what removes the fill from higher stars when a lower star is tapped
        // after a higher one.
        resetQuestion(rateLayout, questPosition);
        // Each case repaints the lower stars explicitly, because the reset has just painted all of
        // them as borders.
        switch (view.getId()) {
            case R.id.star_1_rb:

                ViewCompat.setBackgroundTintList(view, mContext.getResources().getColorStateList(R.color.colorPrimary));
                questionsList.get(questPosition).setQuestionRate(1);
                rateLayout.findViewById(R.id.star_label_1_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_star, (ImageView) view, R.color.colorPrimary);

                break;

            case R.id.star_2_rb:
                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_1_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_1_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(view, mContext.getResources().getColorStateList(R.color.colorPrimary));
                questionsList.get(questPosition).setQuestionRate(2);
                rateLayout.findViewById(R.id.star_label_2_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_star, (ImageView) view, R.color.colorPrimary);

                break;

            case R.id.star_3_rb:
                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_1_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_1_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_2_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_2_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(view, mContext.getResources().getColorStateList(R.color.colorPrimary));
                questionsList.get(questPosition).setQuestionRate(3);
                rateLayout.findViewById(R.id.star_label_3_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_star, (ImageView) view, R.color.colorPrimary);

                break;

            case R.id.star_4_rb:
                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_1_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_1_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_2_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_2_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_3_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_3_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(view, mContext.getResources().getColorStateList(R.color.colorPrimary));
                questionsList.get(questPosition).setQuestionRate(4);
                rateLayout.findViewById(R.id.star_label_4_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_star, (ImageView) view, R.color.colorPrimary);


                break;

            // The rate is written before and again after the repaint. Either way the result is 5.
            case R.id.star_5_rb:
                questionsList.get(questPosition).setQuestionRate(5);
                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_1_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_1_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_2_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_2_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_3_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_3_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(rateLayout.findViewById(R.id.star_4_rb), mContext.getResources().getColorStateList(R.color.colorPrimary));
                paintImageViewVector(mContext, R.drawable.ic_star, rateLayout.findViewById(R.id.star_4_rb), R.color.colorPrimary);

                ViewCompat.setBackgroundTintList(view, mContext.getResources().getColorStateList(R.color.colorPrimary));
                questionsList.get(questPosition).setQuestionRate(5);
                rateLayout.findViewById(R.id.star_label_5_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_star, (ImageView) view, R.color.colorPrimary);
                break;
        }
    }

    // rate_5_rb holds the lowest rating (1); rate_1_rb..rate_4_rb map to 2..5
    private void checkRate(View view, ViewGroup rateLayout, final int questPosition) {
        // Clears every emoticon's highlight, label and colour, so only one emoticon stays
        // selected.
        resetQuestion(rateLayout, questPosition);
        // The tapped view gets its background tint before the switch, so this applies to every
        // case, including an id matched by no case.
        ViewCompat.setBackgroundTintList(view, mContext.getResources().getColorStateList(R.color.colorPrimary));
        switch (view.getId()) {

            case R.id.rate_1_rb:
                questionsList.get(questPosition).setQuestionRate(2);
                rateLayout.findViewById(R.id.rate_label_1_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_rate_1, (ImageView) view, R.color.colorPrimary);
                break;

            case R.id.rate_2_rb:
                questionsList.get(questPosition).setQuestionRate(3);
                rateLayout.findViewById(R.id.rate_label_2_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_rate_2, (ImageView) view, R.color.colorPrimary);
                break;

            case R.id.rate_3_rb:
                questionsList.get(questPosition).setQuestionRate(4);
                rateLayout.findViewById(R.id.rate_label_3_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_rate_3, (ImageView) view, R.color.colorPrimary);
                break;

            case R.id.rate_4_rb:
                questionsList.get(questPosition).setQuestionRate(5);
                rateLayout.findViewById(R.id.rate_label_4_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_rate_4, (ImageView) view, R.color.colorPrimary);
                break;

            case R.id.rate_5_rb:
                questionsList.get(questPosition).setQuestionRate(1);
                rateLayout.findViewById(R.id.rate_label_5_tv).setVisibility(View.VISIBLE);
                paintImageViewVector(mContext, R.drawable.ic_rate_0, (ImageView) view, R.color.colorPrimary);
                break;
        }
    }

    /**
     * Hides every label, clears every highlight and repaints every icon in icon_rate. Unknown
     * types fall back to the emoticon ids, just as instantiateItem inflates the emoticon layout
     * for them.
     */
    private void resetQuestion(ViewGroup rateLayout, int itemPosition) {
        // Unknown types use the emoticon branch, matching the layout that instantiateItem inflates
        // for them. A "rate" or "lecture" page has no rate_*_rb views, so this is only reached
        // from pages built by the emoticon, star or default branches.
        switch (questionsList.get(itemPosition).getItemType()) {
            case "emoticon":
            default:
                // A null tint list removes the colorPrimary background tint that a selection
                // applied.
                for (int id : new int[]{R.id.rate_1_rb, R.id.rate_2_rb, R.id.rate_3_rb, R.id.rate_4_rb, R.id.rate_5_rb}) {
                    ViewCompat.setBackgroundTintList(rateLayout.findViewById(id), null);
                }
                // INVISIBLE rather than GONE, so the labels keep their space and the layout does
                // not shift between selections.
                rateLayout.findViewById(R.id.rate_label_1_tv).setVisibility(View.INVISIBLE);
                rateLayout.findViewById(R.id.rate_label_2_tv).setVisibility(View.INVISIBLE);
                rateLayout.findViewById(R.id.rate_label_3_tv).setVisibility(View.INVISIBLE);
                rateLayout.findViewById(R.id.rate_label_4_tv).setVisibility(View.INVISIBLE);
                rateLayout.findViewById(R.id.rate_label_5_tv).setVisibility(View.INVISIBLE);

                // Each emoticon gets back its own icon: rate_5_rb shows ic_rate_0, matching its
                // role as the lowest rating in checkRate.
                paintImageViewVector(mContext, R.drawable.ic_rate_0, rateLayout.findViewById(R.id.rate_5_rb), R.color.icon_rate);
                paintImageViewVector(mContext, R.drawable.ic_rate_1, rateLayout.findViewById(R.id.rate_1_rb), R.color.icon_rate);
                paintImageViewVector(mContext, R.drawable.ic_rate_2, rateLayout.findViewById(R.id.rate_2_rb), R.color.icon_rate);
                paintImageViewVector(mContext, R.drawable.ic_rate_3, rateLayout.findViewById(R.id.rate_3_rb), R.color.icon_rate);
                paintImageViewVector(mContext, R.drawable.ic_rate_4, rateLayout.findViewById(R.id.rate_4_rb), R.color.icon_rate);
                break;

            case "star":
                for (int id : new int[]{R.id.star_1_rb, R.id.star_2_rb, R.id.star_3_rb, R.id.star_4_rb, R.id.star_5_rb}) {
                    ViewCompat.setBackgroundTintList(rateLayout.findViewById(id), null);
                }
                rateLayout.findViewById(R.id.star_label_1_tv).setVisibility(View.INVISIBLE);
                rateLayout.findViewById(R.id.star_label_2_tv).setVisibility(View.INVISIBLE);
                rateLayout.findViewById(R.id.star_label_3_tv).setVisibility(View.INVISIBLE);
                rateLayout.findViewById(R.id.star_label_4_tv).setVisibility(View.INVISIBLE);
                rateLayout.findViewById(R.id.star_label_5_tv).setVisibility(View.INVISIBLE);

                // Every star goes back to the outlined icon, so a later checkStar only has to fill
                // stars 1 to n.
                paintImageViewVector(mContext, R.drawable.ic_star_border, rateLayout.findViewById(R.id.star_1_rb), R.color.icon_rate);
                paintImageViewVector(mContext, R.drawable.ic_star_border, rateLayout.findViewById(R.id.star_2_rb), R.color.icon_rate);
                paintImageViewVector(mContext, R.drawable.ic_star_border, rateLayout.findViewById(R.id.star_3_rb), R.color.icon_rate);
                paintImageViewVector(mContext, R.drawable.ic_star_border, rateLayout.findViewById(R.id.star_4_rb), R.color.icon_rate);
                paintImageViewVector(mContext, R.drawable.ic_star_border, rateLayout.findViewById(R.id.star_5_rb), R.color.icon_rate);
                break;
        }


    }


}
