package com.vivo.unionsdk.cmd;

/** Asks the service app for the game's orders whose result was not delivered. */
public class QueryOrderCommand extends BaseCommand {
}
