/*
 * Renders one of several text blocks from a JSONObject, with kind choosing the block inside h.
 * Kind 0 shows income, friend count, bonus and a ref link. Kind 1 shows an amount and an optional
 * pay system line, kind 2 a support email, and kinds 3 and 4 a balance with a forecast. Any other
 * kind shows a service id, a status and an optional expiry. Each branch reads fields through
 * AppHelpers.optFirstNonBlank, formats them with string resources through ResultUtils, and returns
 * gs4.a.
 */
package unnamed;

import com.hardblockvpn.android.R;

import org.json.JSONObject;

public final class CabinetInfoBlock implements sh1 {
    /**
     * Set by the constructor byte; 0 to 4 pick their own branch and any other value falls to
     * default.
     */
    public final byte kind;
    /**
     * The single source for every branch; h only reads it.
     */
    public final JSONObject info;


    @Override
    public final Object h(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                ComposeScope composeScope = (ComposeScope) obj;
                ti1 composer = (ti1) obj2;
                int intValue = ((Integer) obj3).intValue();
                composeScope.getClass();
                // Every branch uses this same test. With intValue 16 the second argument is false
                // (16 & 17 is 16), and with 0 or 17 it is true. The low bit is passed as the first
                // argument. When R returns false the branch only calls U and shows nothing.
                if (composer.R(intValue & 1, (intValue & 17) != 16)) {
                    JSONObject json = this.info;
                    // The income, friend count and bonus lines share the same LabelText arguments
                    // (0, false, false, 0, 14), and each fills one resource placeholder.
                    String incomeText = ResultUtils.getFormattedString(R.string.hb_cab_ref_income, new Object[]{AppHelpers.optFirstNonBlank(json, "income_percent")}, composer);
                    AppHelpers.LabelText(incomeText, 0, false, false, composer, 0, 14);
                    String countText = ResultUtils.getFormattedString(R.string.hb_cab_ref_count, new Object[]{AppHelpers.optFirstNonBlank(json, "friends_count")}, composer);
                    AppHelpers.LabelText(countText, 0, false, false, composer, 0, 14);
                    String bonusText = ResultUtils.getFormattedString(R.string.hb_cab_ref_bonus, new Object[]{AppHelpers.optFirstNonBlank(json, "bonus")}, composer);
                    AppHelpers.LabelText(bonusText, 0, false, false, composer, 0, 14);
                    String linkTitle = ResultUtils.getString(R.string.hb_cab_ref_link, composer);
                    // The link title uses different LabelText arguments (15, true, 432, 8) from
                    // the three value lines above.
                    AppHelpers.LabelText(linkTitle, 15, true, false, composer, 432, 8);
                    String refLink = AppHelpers.optFirstNonBlank(json, "ref_link");
                    // The Boolean read through composer.j(wk4.m) picks the text colour argument:
                    // np1.i when true, the n12.f value when false.
                    Boolean darkTheme = (Boolean) composer.j(wk4.m);
                    // The raw ref_link value is drawn through sj4.b at sp(13), with no resource
                    // formatting.
                    sj4.b(refLink, null, darkTheme.booleanValue() ? np1.i : n12.f(4279243800L), LifecycleHelper.sp(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                } else {
                    composer.U();
                }
                return gs4.a;
            case 1:
                ComposeScope composeScope2 = (ComposeScope) obj;
                ti1 composer2 = (ti1) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                composeScope2.getClass();
                if (composer2.R(intValue2 & 1, (intValue2 & 17) != 16)) {
                    JSONObject json2 = this.info;
                    // Both "money" and "amount" are passed as keys to optFirstNonBlank for the
                    // amount line.
                    String amountText = ResultUtils.getFormattedString(R.string.hb_cab_amount, new Object[]{AppHelpers.optFirstNonBlank(json2, "money", "amount")}, composer2);
                    AppHelpers.LabelText(amountText, 17, true, false, composer2, 432, 8);
                    String paySystem = AppHelpers.optFirstNonBlank(json2, "pay_system_id");
                    // The method line is emitted only when the id is not blank.
                    if (!StringUtils.isBlank(paySystem)) {
                        composer2.Z(319348998);
                        String methodText = ResultUtils.getFormattedString(R.string.hb_cab_method, new Object[]{paySystem}, composer2);
                        AppHelpers.LabelText(methodText, 0, false, false, composer2, 0, 14);
                    } else {
                        composer2.Z(1309945852);
                    }
                    composer2.p(false);
                } else {
                    composer2.U();
                }
                return gs4.a;
            case 2:
                ComposeScope composeScope3 = (ComposeScope) obj;
                ti1 composer3 = (ti1) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                composeScope3.getClass();
                if (composer3.R(intValue3 & 1, (intValue3 & 17) != 16)) {
                    // Only support_email is read. Its line is built by an0.m from the fixed prefix
                    // "Email: ", with no string resource.
                    String supportEmail = AppHelpers.optFirstNonBlank(this.info, "support_email");
                    String emailText = an0.m("Email: ", supportEmail);
                    AppHelpers.LabelText(emailText, 16, true, false, composer3, 432, 8);
                } else {
                    composer3.U();
                }
                return gs4.a;
            case 3:
                ComposeScope composeScope4 = (ComposeScope) obj;
                ti1 composer4 = (ti1) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                composeScope4.getClass();
                if (composer4.R(intValue4 & 1, (intValue4 & 17) != 16)) {
                    JSONObject json3 = this.info;
                    // Kinds 3 and 4 draw the balance the same way except for size, sp(30) here and
                    // sp(28) in kind 4.
                    String balanceText = ResultUtils.getFormattedString(R.string.hb_cab_rub, new Object[]{AppHelpers.optFirstNonBlank(json3, "balance")}, composer4);
                    Boolean darkTheme2 = (Boolean) composer4.j(wk4.m);
                    sj4.b(balanceText, null, darkTheme2.booleanValue() ? np1.i : n12.f(4279243800L), LifecycleHelper.sp(30), ue1.b0, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 1597440, 0, 262058);
                    // Here the forecast line is always drawn, even when the forecast is blank.
                    String forecastText = ResultUtils.getFormattedString(R.string.hb_cab_bal_forecast, new Object[]{AppHelpers.optFirstNonBlank(json3, "forecast")}, composer4);
                    AppHelpers.LabelText(forecastText, 16, false, false, composer4, 48, 12);
                } else {
                    composer4.U();
                }
                return gs4.a;
            case 4:
                ComposeScope composeScope5 = (ComposeScope) obj;
                ti1 composer5 = (ti1) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                composeScope5.getClass();
                if (composer5.R(intValue5 & 1, (intValue5 & 17) != 16)) {
                    JSONObject json4 = this.info;
                    String balanceText2 = ResultUtils.getFormattedString(R.string.hb_cab_rub, new Object[]{AppHelpers.optFirstNonBlank(json4, "balance")}, composer5);
                    Boolean darkTheme3 = (Boolean) composer5.j(wk4.m);
                    sj4.b(balanceText2, null, darkTheme3.booleanValue() ? np1.i : n12.f(4279243800L), LifecycleHelper.sp(28), ue1.b0, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 1597440, 0, 262058);
                    String forecast = AppHelpers.optFirstNonBlank(json4, "forecast");
                    // The due line is skipped when the forecast is blank or exactly "0" or "0.0".
                    // For example, "0.00" or "5" still show it, because the check is a string
                    // comparison, not a numeric one.
                    if (!StringUtils.isBlank(forecast) && !forecast.equals("0") && !forecast.equals("0.0")) {
                        composer5.Z(309988297);
                        String payDueText = ResultUtils.getFormattedString(R.string.hb_cab_pay_due, new Object[]{forecast}, composer5);
                        // The due text always gets the fixed n12.f colour value, whatever the
                        // Boolean read above.
                        sj4.b(payDueText, null, n12.f(4294688548L), LifecycleHelper.sp(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 24960, 0, 262122);
                        composer5.p(false);
                    } else {
                        // The skip path still pairs its Z call with p(false), so both paths call Z
                        // once and p once.
                        composer5.Z(310197795);
                        composer5.p(false);
                    }
                } else {
                    composer5.U();
                }
                return gs4.a;
            default:
                ComposeScope composeScope6 = (ComposeScope) obj;
                ti1 composer6 = (ti1) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                composeScope6.getClass();
                if (composer6.R(intValue6 & 1, (intValue6 & 17) != 16)) {
                    JSONObject json5 = this.info;
                    String serviceIdText = ResultUtils.getFormattedString(R.string.hb_cab_service_id, new Object[]{AppHelpers.optFirstNonBlank(json5, "usi")}, composer6);
                    AppHelpers.LabelText(serviceIdText, 0, false, false, composer6, 0, 14);
                    // icon and status_label are joined by one space, and the result goes into a
                    // LabelText line with arguments 16, true, 432, 8.
                    String statusText = AppHelpers.optFirstNonBlank(json5, "icon") + " " + AppHelpers.optFirstNonBlank(json5, "status_label");
                    AppHelpers.LabelText(statusText, 16, true, false, composer6, 432, 8);
                    // expire is looked up twice, once for this test and once more for the text.
                    if (!StringUtils.isBlank(AppHelpers.optFirstNonBlank(json5, "expire"))) {
                        composer6.Z(-94997982);
                        String paidTillText = ResultUtils.getFormattedString(R.string.hb_cab_paid_till, new Object[]{AppHelpers.optFirstNonBlank(json5, "expire")}, composer6);
                        AppHelpers.LabelText(paidTillText, 0, false, false, composer6, 0, 14);
                        composer6.p(false);
                    } else {
                        composer6.Z(-94885545);
                        composer6.p(false);
                    }
                } else {
                    composer6.U();
                }
                return gs4.a;
        }
    }

    /**
     * Takes the JSON and the kind byte; no other state is set.
     */
    public CabinetInfoBlock(JSONObject jsonObject, byte b) {
        this.kind = b;
        this.info = jsonObject;
    }
}
