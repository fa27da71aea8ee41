/*
 * Click listener whose int picks one of three actions on the policy activity: go back, or open
 * WebviewActivity on either a privacy-policy page or a terms page.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.PWActivity;
import ai.video.generator.text.video.ui.activity.WebviewActivity;

import android.content.Intent;
import android.view.View;

public final class PolicyClickListener implements View.OnClickListener {
    /**
     * 0 goes back, 1 opens the privacy policy, and any other value, for example 2, opens the terms
     * page.
     */
    public final int action;
    public final PWActivity activity;

    public PolicyClickListener(PWActivity pWActivity, int i) {
        this.action = i;
        this.activity = pWActivity;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PWActivity pWActivity = this.activity;
                // Going back through the dispatcher lets any registered back callbacks run, rather
                // than the listener finishing the activity itself.
                pWActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                PWActivity pWActivity2 = this.activity;
                Intent intent = new Intent(pWActivity2, WebviewActivity.class);
                // The page address and its heading reach WebviewActivity as the url and title
                // extras.
                intent.putExtra("url", "https://legal.example/privacy-policy");
                intent.putExtra("title", "Privacy Policy");
                pWActivity2.startActivity(intent);
                return;
            default:
                PWActivity pWActivity3 = this.activity;
                Intent intent2 = new Intent(pWActivity3, WebviewActivity.class);
                intent2.putExtra("url", "https://legal.example/home");
                intent2.putExtra("title", "Terms of Use");
                pWActivity3.startActivity(intent2);
                return;
        }
    }
}
