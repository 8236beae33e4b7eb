/*
 * Screen that sends a report about the item named by the "nid" intent extra. The ten checkboxes
 * work as a single-choice group: onCheckedChanged unchecks all of them, rechecks the tapped one
 * and stores its number as optionsRadios, while unchecking the chosen box empties it again.
 * Pressing the button sends nothing until a number is chosen; after that it shows a dialog and
 * calls ReportForServer, which posts the request on the io scheduler and handles the reply on the
 * main thread. A reply with code "200" shows the server message and closes the screen, any other
 * code only shows the message.
 */
package com.belvaren.dining.model.news;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.StringUtils;
import com.belvaren.dining.utils.TUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReportActivity extends ToolBarActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Read once in init; stays null if the intent has no "nid" extra, and null then goes into the
     * request map as the nid value.
     */
    private String nid;
    /**
     * Holds "1" to "10" for the selected box; starts null and is set back to "" whenever a box is
     * unchecked, so the submit handler sees no reason chosen.
     */
    private String optionsRadios;
    @BindView(R.id.title_toolbar)
    TextView title_toolbar;
    @BindView(R.id.et_report_activity)
    EditText et_report_activity;
    @BindView(R.id.btn_report_activity)
    Button btn_report_activity;
    @BindView(R.id.check_1_report)
    CheckBox check_1_report;
    @BindView(R.id.check_2_report)
    CheckBox check_2_report;
    @BindView(R.id.check_3_report)
    CheckBox check_3_report;
    @BindView(R.id.check_4_report)
    CheckBox check_4_report;
    @BindView(R.id.check_5_report)
    CheckBox check_5_report;
    @BindView(R.id.check_6_report)
    CheckBox check_6_report;
    @BindView(R.id.check_7_report)
    CheckBox check_7_report;
    @BindView(R.id.check_8_report)
    CheckBox check_8_report;
    @BindView(R.id.check_9_report)
    CheckBox check_9_report;
    @BindView(R.id.check_10_report)
    CheckBox check_10_report;

    @Override
    public int setMyContentView() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // title_toolbar is used right after this call, so the bound views must already be in place
        // once it returns.
        super.onCreate(savedInstanceState);
        title_toolbar.setText("举报");
        init();
        btn_report_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = et_report_activity.getText().toString().trim();
                // Only the reason number is required; the free text may be empty after trimming
                // and is sent as "".
                if (StringUtils.isEmpty(optionsRadios)) {
                    TUtils.toast("请选择举报类型");
                } else {
                    showDialog();
                    // A reply with code "200" closes the screen, so a successful report cannot be
                    // sent twice from the same screen.
                    ReportForServer(msg, optionsRadios,nid);
                }
            }
        });
    }


    private void init() {
        // Registers this activity on all ten boxes, so every check change goes through
        // onCheckedChanged.
        nid = getIntent().getStringExtra("nid");
        check_1_report.setOnCheckedChangeListener(this);
        check_2_report.setOnCheckedChangeListener(this);
        check_3_report.setOnCheckedChangeListener(this);
        check_4_report.setOnCheckedChangeListener(this);
        check_5_report.setOnCheckedChangeListener(this);
        check_6_report.setOnCheckedChangeListener(this);
        check_7_report.setOnCheckedChangeListener(this);
        check_8_report.setOnCheckedChangeListener(this);
        check_9_report.setOnCheckedChangeListener(this);
        check_10_report.setOnCheckedChangeListener(this);
    }

    /**
     * Sends the report. The site id is fixed to "1", reason carries the reason number, and
     * content is the trimmed free text.
     */
    private void ReportForServer(String content, String reason, String nid) {
        // HashMap allows a null value, so a missing nid still produces a map with four entries.
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "1");
        map.put("nid", nid);
        map.put("optionsRadios", reason);
        map.put("content", content);
        // The call runs on the io scheduler and the reply is delivered on the main thread, so the
        // toast and finish calls run on the UI thread.
        Factory.provideHttpService().reportNew(ParamUtils.getRequestParam(map)).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<BaseEntity, Boolean>() {
                    @Override
                    public Boolean call(BaseEntity superEntity) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity superEntity) {
                        LogUtils.e("code--" + superEntity.code);

                        // Only the exact string "200" counts as success; example: code "500" shows
                        // msg and leaves the screen open, so the user can send again.
                        if ("200".equals(superEntity.code)) {
                            TUtils.toast(superEntity.msg);
                            finish();
                        } else {
                            TUtils.toast(superEntity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Network or parsing failures are only logged; no toast is shown and the
                    // screen stays open.
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("throwable------" + throwable.getMessage());
                    }
                });
      }

    /**
     * Turns ten checkboxes into one radio-style choice. Example: with box 1 checked, tapping box 3
     * calls this with true for box 3. removeChecked unchecks box 1, which fires this listener for
     * box 1 with false and empties optionsRadios. Then box 3 is checked again and optionsRadios
     * becomes "3".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Runs before the switch so that the empty value written by the listener calls for the
            // boxes being cleared is overwritten afterwards by the new number.
            removeChecked();
            switch (buttonView.getId()) {
                case R.id.check_1_report:
                    // Rechecks the tapped box, because removeChecked just unchecked it along with
                    // the others.
                    check_1_report.setChecked(true);
                    optionsRadios = "1";
                    break;
                case R.id.check_2_report:
                    check_2_report.setChecked(true);
                    optionsRadios = "2";
                    break;
                case R.id.check_3_report:
                    check_3_report.setChecked(true);
                    optionsRadios = "3";
                    break;
                case R.id.check_4_report:
                    check_4_report.setChecked(true);
                    optionsRadios = "4";
                    break;
                case R.id.check_5_report:
                    check_5_report.setChecked(true);
                    optionsRadios = "5";
                    break;
                case R.id.check_6_report:
                    check_6_report.setChecked(true);
                    optionsRadios = "6";
                    break;
                case R.id.check_7_report:
                    check_7_report.setChecked(true);
                    optionsRadios = "7";
                    break;
                case R.id.check_8_report:
                    check_8_report.setChecked(true);
                    optionsRadios = "8";
                    break;
                case R.id.check_9_report:
                    check_9_report.setChecked(true);
                    optionsRadios = "9";
                    break;
                case R.id.check_10_report:
                    check_10_report.setChecked(true);
                    optionsRadios = "10";
                    break;

            }
        } else {
            // Unchecking the selected box by hand empties optionsRadios, so the submit button asks
            // for a type again.
            switch (buttonView.getId()) {
                case R.id.check_1_report:
                    check_1_report.setChecked(false);
                    optionsRadios = "";
                    break;
                case R.id.check_2_report:
                    check_2_report.setChecked(false);
                    optionsRadios = "";
                    break;
                case R.id.check_3_report:
                    check_3_report.setChecked(false);
                    optionsRadios = "";
                    break;
                case R.id.check_4_report:
                    check_4_report.setChecked(false);
                    optionsRadios = "";
                    break;
                case R.id.check_5_report:
                    check_5_report.setChecked(false);
                    optionsRadios = "";
                    break;
                case R.id.check_6_report:
                    check_6_report.setChecked(false);
                    optionsRadios = "";
                    break;
                case R.id.check_7_report:
                    check_7_report.setChecked(false);
                    optionsRadios = "";
                    break;
                case R.id.check_8_report:
                    check_8_report.setChecked(false);
                    optionsRadios = "";
                    break;
                case R.id.check_9_report:
                    check_9_report.setChecked(false);
                    optionsRadios = "";
                    break;
                case R.id.check_10_report:
                    check_10_report.setChecked(false);
                    optionsRadios = "";
                    break;
            }
        }
    }

    /**
     * Unchecking a box that was checked fires onCheckedChanged for it with false, so each call may
     * reset optionsRadios to "".
     */
    private void removeChecked() {
        check_1_report.setChecked(false);
        check_2_report.setChecked(false);
        check_3_report.setChecked(false);
        check_4_report.setChecked(false);
        check_5_report.setChecked(false);
        check_6_report.setChecked(false);
        check_7_report.setChecked(false);
        check_8_report.setChecked(false);
        check_9_report.setChecked(false);
        check_10_report.setChecked(false);
    }
}
