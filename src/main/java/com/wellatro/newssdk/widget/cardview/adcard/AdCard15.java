/*
 * Lead-form ad card built on the large-image card, adding name and phone inputs and a sign-up
 * button. A button tap resets exposure reporting and hides the soft keyboard when the view sits in
 * an Activity. It then asks FormHelper whether the inputs are valid. Valid input is reported as a
 * form submit and handed to the AdTracker, while invalid input makes FormHelper show its errors.
 * Focus changes on both inputs go to the same FormHelper.
 */
package com.wellatro.newssdk.widget.cardview.adcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.wellatro.ad.data.AdData;
import com.wellatro.newssdk.ResourceIds;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.core.ad.AdReporter;
import com.wellatro.newssdk.core.ad.FormHelper;

import java.util.UUID;

public class AdCard15 extends AdCard11 {

    private EditText nameInput;
    private EditText phoneInput;

    private FormHelper formHelper;
    private Button signUpButton;

    public AdCard15(MultipleItemQuickAdapter adapter, final View itemView) {
        super(adapter, itemView);
        // This is set before any bind, so the base bind still sets the tag text but skips the
        // stroke background and the tag text colour.
        this.tagStyleDisabled = true;
        nameInput = itemView.findViewById(ResourceIds.IdIds.inputName);
        phoneInput = itemView.findViewById(ResourceIds.IdIds.inputPhone);
        formHelper = new FormHelper(nameInput, phoneInput);
        signUpButton = itemView.findViewById(ResourceIds.IdIds.signUp);
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportExposure();
                if (itemView.getContext() != null
                                && itemView.getContext() instanceof Activity) {
                    Activity activity = (Activity) itemView.getContext();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The keyboard is hidden through the decor view's window token, so it
                        // closes whichever input had focus.
                        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                    }

                }
                String name = nameInput.getText().toString();
                String phone = phoneInput.getText().toString();
                nameInput.setSelected(false);
                phoneInput.setSelected(false);
                if (formHelper.isValid()) {
                    // Each submit report carries a fresh random UUID, so two taps give two
                    // different ids.
                    AdReporter.reportFormSubmit(adData, true, UUID.randomUUID().toString());
                    //提交表单
                    getTracker(adData).submitForm(name, phone, v.getContext());
                } else {
                    formHelper.showErrors();
                }
            }
        });

        // The listener is a field that is created before formHelper is assigned, which is why it
        // checks formHelper for null.
        nameInput.setOnFocusChangeListener(focusListener);
        phoneInput.setOnFocusChangeListener(focusListener);
    }

    @Override
    public void bind(AdData data, String reportSource) {
        super.bind(data, reportSource);
        // This runs after super.bind, giving the tag equal left and right padding from a dimension
        // resource.
        int paddingLeft = (int) itemView.getResources().getDimension(ResourceIds.DimenIds.ydsdk_ad_template_116_tag_padding);
        tagView.setPadding(paddingLeft, tagView.getPaddingTop(), paddingLeft, tagView.getPaddingBottom());
        // When the ad has no button text, the button keeps its current label, which may be one set
        // by an earlier bind of this reused holder.
        if (!TextUtils.isEmpty(adData.buttonText)) {
            signUpButton.setText(adData.buttonText);
        }
    }

    @Override
    protected int getTagTextColor() {
        return itemView.getResources().getColor(ResourceIds.ColorIds.ydsdk_ad_white);
    }

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (formHelper != null) {
                formHelper.onFocusChanged(v, hasFocus);
            }
        }
    };
}
