package com.vivo.unionsdk.cmd;

/** Asks for the account's phone number. */
public class QueryPhoneNumCommand extends BaseCommand {

    public void setOpenId(String openId) {
        putParam("openId", openId);
    }
}
