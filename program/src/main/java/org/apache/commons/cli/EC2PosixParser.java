package org.apache.commons.cli;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The command-line parser of the commands: a POSIX parser where an option or parameter given the
 * value '-' takes its values from standard input instead (see BaseCmd's general notes). The
 * values read are separated by white space; standard input is read once, at the first '-'.
 */
public class EC2PosixParser extends PosixParser {

    private List<String> stdinValues;

    protected String[] flatten(Options options, String[] arguments, boolean stopAtNonOption) {
        List<String> expanded = new ArrayList<String>();
        for (String argument : arguments) {
            if ("-".equals(argument)) {
                expanded.addAll(readStdin());
            } else {
                expanded.add(argument);
            }
        }
        return super.flatten(options, expanded.toArray(new String[expanded.size()]), stopAtNonOption);
    }

    private List<String> readStdin() {
        if (stdinValues == null) {
            stdinValues = new ArrayList<String>();
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.trim().length() > 0) {
                        stdinValues.addAll(Arrays.asList(line.trim().split("\\s+")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read values from standard input", e);
            }
        }
        return stdinValues;
    }
}
