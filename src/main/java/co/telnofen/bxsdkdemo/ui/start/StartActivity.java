/*
 * Shows the shop's main screen, where a group of five radio buttons decides which single page
 * fills the fragment container. onCreate sets this activity as the group's listener and then
 * checks the recommend tab, and that check runs onCheckedChanged to add the first page. Each
 * change builds a fresh page for the chosen id, and any unmatched id falls back to the recommend
 * page. It then removes the page now in the container, runs that removal at once, and only then
 * adds the new page. shownTab is the only state the methods share; it stops a repeated report of
 * the same id from rebuilding the page.
 */
package co.telnofen.bxsdkdemo.ui.start;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.RadioGroup;

import co.telnofen.bxsdkdemo.R;

import com.app.beiboshop.fragment.FragmentChina;
import com.app.beiboshop.fragment.FragmentClassifiy;
import com.app.beiboshop.fragment.FragmentGongLue;
import com.app.beiboshop.fragment.FragmentRecommend;
import com.app.beiboshop.fragment.FragmentWorld;

/**
 * 商城主界面：底部五个标签，每次只显示一个Fragment
 */
public class StartActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Id of the tab whose page is in the container, or 0 before the first check.
     */
    private int shownTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        RadioGroup tabs = findViewById(R.id.tabs);
        tabs.setOnCheckedChangeListener(this);
        // Must come after the listener is set, or no page would be added at start.
        tabs.check(R.id.tab_recommend);
    }

    /**
     * The fragments look their views up through the activity, so the shown one leaves before the
     * next one is added.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup.check reports the same tab twice.
        if (checkedId == shownTab) {
            return;
        }
        shownTab = checkedId;
        Fragment fragment;
        if (checkedId == R.id.tab_world) {
            fragment = new FragmentWorld();
        } else if (checkedId == R.id.tab_china) {
            fragment = new FragmentChina();
        } else if (checkedId == R.id.tab_gong_lue) {
            fragment = new FragmentGongLue();
        } else if (checkedId == R.id.tab_classify) {
            fragment = new FragmentClassifiy();
        } else {
            // Any other id, tab_recommend included, ends here.
            fragment = new FragmentRecommend();
        }
        FragmentManager manager = getFragmentManager();
        Fragment shown = manager.findFragmentById(R.id.fragment_container);
        if (shown != null) {
            manager.beginTransaction().remove(shown).commit();
            // Runs the queued removal now; commit alone would leave it queued together with the
            // add below.
            manager.executePendingTransactions();
        }
        // This add is committed but not executed at once, so the new page's views appear only when
        // the main loop runs the transaction.
        manager.beginTransaction().add(R.id.fragment_container, fragment).commit();
    }
}
