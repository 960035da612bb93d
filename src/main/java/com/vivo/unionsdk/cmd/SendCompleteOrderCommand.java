package com.vivo.unionsdk.cmd;

/** Reports orders as delivered (JSON list of transaction numbers). */
public class SendCompleteOrderCommand extends BaseCommand {

    public void setParams(String transNos) {
        putParam("transNos", transNos);
    }
}
