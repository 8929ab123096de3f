package com.amazon.aes.webservices.client.cmd.validation;

import com.amazon.aes.webservices.client.cmd.BaseCmd;
import com.amazon.aes.webservices.client.cmd.MissingAtLeastOneArgument;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;

/**
* This class contains all functions for creating and running validation
* chains.
*/
public abstract class ValidationUtil {
    /**
     * Rules are side-effect-free predicates, so they can be nested freely inside choice and or.
     */
    public interface CommandLineValidation {
        /**
        * Returns whether or not the command line is valid.
        */
        public boolean validate(CommandLine cli);
    }

    /**
    * Verifies that the given parameter has been set the given number of times
    * (min and max inclusive). To indicate that there is no upper bound,
    * set max to negative (by convention, -1).
    */
    public static CommandLineValidation isSet(final String parameterName, final int min, final int max) {
        return new CommandLineValidation() {
            public boolean validate(CommandLine cli) {
                String[] values = cli.getOptionValues(parameterName);
                // Commons CLI returns null for an option that was never given; it counts as zero
                // occurrences.
                int len = (values == null ? 0 : values.length);

                // Example: isSet("x", 1, -1) requires at least one occurrence; isSet("x", 0, 0)
                // requires the option to be absent.
                return (min <= len) && (max < 0 || len <= max);
            }
        };
    }

    /**
     * Verifies that the non-option arguments have been set the given number of times
     * (min and max inclusive). To indicate that there is no upper bound,
     * set max to negative (by convention, -1).
     *
     * Note: You do not want to run this on CLIs that take things like sub-commands. If the cursor
     * is at the wrong place this will try to treat the sub-commands as non-option arguments.
     */
    public static CommandLineValidation isNonOptionSet(final int min, final int max) {
        return new CommandLineValidation() {
            public boolean validate(CommandLine cli) {
                String[] values = cli.getArgs();
                // Leftover arguments that are not options are counted, with none treated as zero.
                int len = (values == null ? 0 : values.length);

                return (min <= len) && (max < 0 || len <= max);
            }
        };
    }

    /**
    * Verifies that exactly one of the validations is satisfied. An empty list
    * of validations passes only when optional is set to true.
    *
    * If optional is set to true, then this validation is treated as though
    * it had a bare isSet inserted.
    */
    public static CommandLineValidation choice(final boolean optional, final CommandLineValidation ...validations) {
        return new CommandLineValidation() {
            public boolean validate(CommandLine cli) {
                boolean foundValid = false;
                for (CommandLineValidation validation : validations) {
                    if (validation.validate(cli)) {
                        // A second passing rule fails immediately, and the remaining rules are not
                        // evaluated.
                        if (foundValid) {
                            return false;
                        }
                        foundValid = true;
                    }
                }

                // Optional rescues only the case where no rule passed; two passing rules still
                // fail.
                return foundValid || optional;
            }
        };
    }


    /**
    * Verifies that at least one of the validations is satisfied. An empty list
    * of validations never passes.
    */
    public static CommandLineValidation or(final CommandLineValidation...validations) {
        return new CommandLineValidation() {
            public boolean validate(CommandLine cli) {
                for (CommandLineValidation validation: validations) {
                    // Stops at the first passing rule, so later rules are not evaluated.
                    if (validation.validate(cli)) {
                        return true;
                    }
                }

                return false;
            }
        };
    }

    /**
    * Checks if all of these options have been set in the command line. If any
    * are missing, fail.
    */
    public static void checkRequiredArguments(BaseCmd cmd, String... arguments) {
        List<String> missingArguments = new ArrayList<String>();

        // Arguments come as (option name, display name) pairs; an odd count is a caller error and
        // fails before any option is checked.
        if(arguments.length % 2 != 0) {
            throw new RuntimeException("Expecting argument name, display option pairs");
        }

        for(int i = 0; i < arguments.length; i += 2) {
            // Only presence is checked; every missing display name is collected so that a single
            // exception reports them all.
            if(cmd.getOptionValue(arguments[i]) == null) {
                missingArguments.add(arguments[i + 1]);
            }
        }

        if(!missingArguments.isEmpty()) {
            throw new MissingAtLeastOneArgument(missingArguments.toArray(new String[missingArguments.size()]));
        }
    }
}
