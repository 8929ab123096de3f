package com.amazon.aes.webservices.client;

import java.util.Calendar;

/**
 * The console output of an instance; output holds the decoded text.
 */
public class ConsoleOutput {
    public String instanceId;
    public Calendar timestamp;
    public String output;

    public ConsoleOutput(String instanceId, Calendar timestamp, String output) {
        this.instanceId = instanceId;
        this.timestamp = timestamp;
        this.output = output;
    }
}
