/*
 * Turns a phone string into E.164 with libphonenumber, using defaultCountry as the region for
 * numbers written without a country code. Null or empty input, a parse error and an invalid number
 * all return null.
 */
package com.vc.utils.contacts;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class ContactNormalizer {

    public static String normalizeOrDropPhoneNumber(String phone, String defaultCountry, boolean withPlus) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber number = util.parse(phone, defaultCountry);
            if (!util.isValidNumber(number)) {
                return null;
            }
            String e164 = util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
            // E.164 begins with '+', so substring(1) gives the bare digits: +15551234567 becomes
            // 15551234567.
            return withPlus ? e164 : e164.substring(1);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
