package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import ai.video.generator.text.video.R;

/**
 * View binding of activity_feedback. The listeners reach some views under other names:
 * inputContainer / inputBackground = feedbackEditLayout, bodyInput / inputField = feedback;
 * clearIcon and counterText are optional (null when the layout has none).
 */
public final class FeedbackViewHolder implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView backButton;
    public final FrameLayout selectTooManyAds;
    public final LinearLayout selectInaccuratePromptInterpretation;
    public final TextInputEditText feedback;
    public final LinearLayout feedbackEditLayout;
    public final ImageView ivSubmit;
    public final ImageView icBugsCrash;
    public final ImageView icInaccuratePromptInterpretation;
    public final ImageView icLowVisualQuality;
    public final ImageView icOther;
    public final ImageView icTooManyAds;
    public final LinearLayout selectOther;
    public final LinearLayout selectBugsCrash;
    public final LinearLayout deleteButton;
    public final TextView tvSubmit;
    public final LinearLayout selectLowVisualQuality;
    public final LinearLayout inputContainer;
    public final LinearLayout inputBackground;
    public final TextInputEditText bodyInput;
    public final TextInputEditText inputField;
    public final ImageView clearIcon;
    public final TextView counterText;

    public FeedbackViewHolder(RelativeLayout rootView, ImageView backButton, FrameLayout selectTooManyAds,
            LinearLayout selectInaccuratePromptInterpretation, TextInputEditText feedback, LinearLayout feedbackEditLayout,
            ImageView ivSubmit, ImageView icBugsCrash, ImageView icInaccuratePromptInterpretation,
            ImageView icLowVisualQuality, ImageView icOther, ImageView icTooManyAds, LinearLayout selectOther,
            LinearLayout selectBugsCrash, LinearLayout deleteButton, TextView tvSubmit, LinearLayout selectLowVisualQuality) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.selectTooManyAds = selectTooManyAds;
        this.selectInaccuratePromptInterpretation = selectInaccuratePromptInterpretation;
        this.feedback = feedback;
        this.feedbackEditLayout = feedbackEditLayout;
        this.ivSubmit = ivSubmit;
        this.icBugsCrash = icBugsCrash;
        this.icInaccuratePromptInterpretation = icInaccuratePromptInterpretation;
        this.icLowVisualQuality = icLowVisualQuality;
        this.icOther = icOther;
        this.icTooManyAds = icTooManyAds;
        this.selectOther = selectOther;
        this.selectBugsCrash = selectBugsCrash;
        this.deleteButton = deleteButton;
        this.tvSubmit = tvSubmit;
        this.selectLowVisualQuality = selectLowVisualQuality;
        this.inputContainer = feedbackEditLayout;
        this.inputBackground = feedbackEditLayout;
        this.bodyInput = feedback;
        this.inputField = feedback;
        this.clearIcon = rootView.findViewById(R.id.clearIcon);
        this.counterText = rootView.findViewById(R.id.counterText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
