/*
 * Applies a term chosen in the term dialog to the deposit screen. The checked id is matched
 * against termRadio1 to termRadio6 in turn. A match sets saveMonths, writes a label into
 * txtSaveType, fills yearRateEdit with a rate and checks that radio. Whatever matched, the cursor
 * is then moved to the end and termDialog is cancelled.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.LinkBean;
import cn.com.brinevik.mbank.util.StringUtils2;

final class SaveWholeTermCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SaveWholeActivity activity;

    SaveWholeTermCheckedListener(SaveWholeActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // The view is looked up on every call, and only its text is set below.
        TextView saveTypeText = ((TextView) this.activity.findViewById(R.id.txtSaveType));
        // Rates come from the loaded list when it is complete, otherwise from the saved preferences
        if (checkedId == this.activity.termRadio1.getId()) {
            // Terms map to rateList positions in order: 3, 6, 12, 24, 36 and 60 months use indexes
            // 0 to 5.
            this.activity.saveMonths = 3;
            saveTypeText.setText("\u4e09\u4e2a\u6708");
            // Six entries are required even though this branch reads only index 0. A shorter list
            // therefore sends every term to the preference fallback.
            if ((this.activity.rateList != null) && (this.activity.rateList.size() >= 6)) {
                // The LinkBean's getUrl value is shown directly as the rate text.
                this.activity.yearRateEdit.setText(((LinkBean) this.activity.rateList.get(0)).getUrl());
            } else {
                // The stored string is cut to its first six characters, so the default "2.8600"
                // passes through whole before padTwoDecimals. A stored value shorter than six
                // characters makes subSequence throw StringIndexOutOfBoundsException.
                this.activity.yearRateEdit.setText(StringUtils2.padTwoDecimals(this.activity.preferences.getString("zhengz103", "2.8600").subSequence(0, 6).toString()));
            }
            // This radio is already the checked one, so setChecked(true) leaves the state
            // unchanged and does not fire this listener again.
            this.activity.termRadio1.setChecked(true);
        } else {
            if (checkedId == this.activity.termRadio2.getId()) {
                // Second term: 6 months, rateList index 1, or the zhengz106 preference.
                this.activity.saveMonths = 6;
                saveTypeText.setText("\u534a\u5e74");
                if ((this.activity.rateList != null) && (this.activity.rateList.size() >= 6)) {
                    this.activity.yearRateEdit.setText(((LinkBean) this.activity.rateList.get(1)).getUrl());
                } else {
                    this.activity.yearRateEdit.setText(StringUtils2.padTwoDecimals(this.activity.preferences.getString("zhengz106", "3.0800").subSequence(0, 6).toString()));
                }
                this.activity.termRadio2.setChecked(true);
            } else {
                if (checkedId == this.activity.termRadio3.getId()) {
                    // Third term: 12 months, rateList index 2, or the zhengz001 preference.
                    this.activity.saveMonths = 12;
                    saveTypeText.setText("\u4e00\u5e74");
                    if ((this.activity.rateList != null) && (this.activity.rateList.size() >= 6)) {
                        this.activity.yearRateEdit.setText(((LinkBean) this.activity.rateList.get(2)).getUrl());
                    } else {
                        this.activity.yearRateEdit.setText(StringUtils2.padTwoDecimals(this.activity.preferences.getString("zhengz001", "3.3000").subSequence(0, 6).toString()));
                    }
                    this.activity.termRadio3.setChecked(true);
                } else {
                    if (checkedId == this.activity.termRadio4.getId()) {
                        // Fourth term: 24 months, rateList index 3, or the zhengz002 preference.
                        this.activity.saveMonths = 24;
                        saveTypeText.setText("\u4e8c\u5e74");
                        if ((this.activity.rateList != null) && (this.activity.rateList.size() >= 6)) {
                            this.activity.yearRateEdit.setText(((LinkBean) this.activity.rateList.get(3)).getUrl());
                        } else {
                            this.activity.yearRateEdit.setText(StringUtils2.padTwoDecimals(this.activity.preferences.getString("zhengz002", "4.1250").subSequence(0, 6).toString()));
                        }
                        this.activity.termRadio4.setChecked(true);
                    } else {
                        if (checkedId == this.activity.termRadio5.getId()) {
                            // Fifth term: 36 months, rateList index 4, or the zhengz003
                            // preference.
                            this.activity.saveMonths = 36;
                            saveTypeText.setText("\u4e09\u5e74");
                            if ((this.activity.rateList != null) && (this.activity.rateList.size() >= 6)) {
                                this.activity.yearRateEdit.setText(((LinkBean) this.activity.rateList.get(4)).getUrl());
                            } else {
                                this.activity.yearRateEdit.setText(StringUtils2.padTwoDecimals(this.activity.preferences.getString("zhengz003", "4.6750").subSequence(0, 6).toString()));
                            }
                            this.activity.termRadio5.setChecked(true);
                        } else {
                            // If checkedId matches none of the six radios, no field changes, but
                            // the two steps after the chain still run.
                            if (checkedId == this.activity.termRadio6.getId()) {
                                this.activity.saveMonths = 60;
                                saveTypeText.setText("\u4e94\u5e74");
                                // This branch tests the fallback condition first, the reverse of
                                // the others. It still picks the preference when the list is
                                // missing or short, and index 5 otherwise.
                                if ((this.activity.rateList == null) || (this.activity.rateList.size() < 6)) {
                                    this.activity.yearRateEdit.setText(StringUtils2.padTwoDecimals(this.activity.preferences.getString("zhengz005", "5.2250").subSequence(0, 6).toString()));
                                } else {
                                    this.activity.yearRateEdit.setText(((LinkBean) this.activity.rateList.get(5)).getUrl());
                                }
                                this.activity.termRadio6.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
        // Runs on every call, whether or not a radio matched.
        this.activity.moveCursorToEnd();
        // cancel closes the dialog and also fires its cancel listener, if one is set.
        this.activity.termDialog.cancel();
    }
}
