package com.amazon.aes.webservices.client.vmconversion;

import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

/**
 * Runs on its own thread. Another thread feeds it through updateCompleted while run() keeps
 * redrawing one console line from the latest value.
 */
public class AsciiProgressBar implements Runnable
{
    /*
     * Console progress bar that redraws a single status line with the percentage done,
     * the estimated remaining time and, for uploads, the estimated speed.
     */

    private final int MAX_ASCIIBAR_LENGTH = 80; // Number of characters in console for a line
    /**
     * The bar text from fancyProgressString is 29 characters, plus 3 for the leading space,
     * spinner char and space. The header pads its first column to this width so the columns line
     * up.
     */
    private final int MAX_PROGRESS_BAR_OVERALL = 32; // Including spaces, brackets, and %
    private final int MAX_PROGRESS_BAR_EQUALS = 20; // Number of '=' signs in progress bar
    private final int TIME_FORMAT_MAX_LENGTH = 20;
    private final int BAR_REFRESH_INTERVAL_MILLISECONDS = 100;

    private long total;
    private volatile long completed;
    private long startTime;
    private BarCallerType barCallerType;
    private PrintStream out;

    // This denotes each caller of this class.
    public static enum BarCallerType {IMPORTER, DISKDELETER};

    /**
     * Initialize the class with the total amount of work and start time.
     */
    public AsciiProgressBar(long total, long startTime, BarCallerType barCallerType, PrintStream out)
    {
        this.total = total;
        this.out = out;
        this.completed = 0;
        this.startTime = startTime;
        this.barCallerType = barCallerType;
    }

    //Update progress bar with progress of completing steps
    public void updateCompleted(long completed)
    {
        this.completed = completed;
    }

    private String getDurationBreakdown(long millis)
    {
        /*
         * Converts a time duration (in milliseconds) into a human readable
         * string.
         */

        if (millis < 0) return "";

        // Each unit is subtracted before the next smaller one is taken. Example: 90061000 ms gives
        // 1 day, 1 h, 1 m, 1 s, shown as "01 days 01h 01m 01s ".
        final long days = TimeUnit.MILLISECONDS.toDays(millis);
        millis -= TimeUnit.DAYS.toMillis(days);
        final long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        // Units that are zero are left out, so anything under 1000 ms gives an empty string.
        String timeHumanReadable = "";

        if (days > 0)
        {
                timeHumanReadable += String.format("%02d",days) + " days ";
        }

        if (hours > 0)
        {
                timeHumanReadable += String.format("%02d",hours) + "h ";
        }

        if (minutes > 0)
        {
                timeHumanReadable += String.format("%02d",minutes) + "m ";
        }

        if (seconds > 0)
        {
                timeHumanReadable += String.format("%02d",seconds) + "s ";
        }

        return timeHumanReadable;
    }

    private String fancyProgressString(long completed, long total)
    {
        /*
         * Create a pretty progress bar string
         */

        if (total <= 0) return "";

        StringBuilder bar = new StringBuilder(MAX_ASCIIBAR_LENGTH);

        // Example: completed 250, total 1000 gives 25, shown as "025% [".
        int progressPercentage = (int) ((completed*100)/total);
        bar.append(String.format("%03d",progressPercentage) + "% [");

        // With the same numbers, 250*20/1000 gives 5 '=' signs, then '>', then 15 dots. The space
        // between the brackets is always 21 characters while completed <= total.
        int numberOfEquals = (int) ((completed*MAX_PROGRESS_BAR_EQUALS)/total);
        for (int i=0; i < numberOfEquals; i++)
        {
                bar.append("=");
        }

        bar.append(">");

        for (int i=0; i < MAX_PROGRESS_BAR_EQUALS - numberOfEquals; i++)
        {
                bar.append(".");
        }

        bar.append("] ");

        return bar.toString();
    }

    private String getEstimatedSpeed(long timeDiff)
    {
        String estimatedSpeed = "Not Available";
        if ((completed > 0) && (timeDiff > 0))
        {
            if (barCallerType == BarCallerType.IMPORTER)
            {
              // Bytes divided by (1000 * milliseconds) is megabytes (10^6 bytes) per second.
              // Example: 5,000,000 bytes in 2000 ms shows "2.500 MBps".
              estimatedSpeed = String.format("%.3f MBps", (double)completed/(1000 * timeDiff));
            }
        }
        return estimatedSpeed;
    }

    private String getEstimatedTime(long timeDiff)
    {
        /*
         * The remaining time is extrapolated from the average rate so far:
         *
         * estimatedTime = (timeDiff * (total - completed)) / completed
         */

        String estimatedTime = String.format("%-" + TIME_FORMAT_MAX_LENGTH + "s", "Not Available");

        if (completed > 0) // Protect divide by zero
        {
            // Use Math.ceil instead of Math.round so that a fraction of a
            // millisecond is rounded up rather than down to 0.

            long estimatedTimeInMilliS = (long) Math.ceil((double) (timeDiff * (total - completed)) / completed);
            // Example: 10000 ms elapsed, completed 250 of 1000, gives 10000*750/250 = 30000 ms,
            // shown as "30s ". The padding to 20 keeps the speed column aligned with the header.
            String estimatedTimeHumanReadable = getDurationBreakdown(estimatedTimeInMilliS);
            estimatedTime = String.format("%-" + TIME_FORMAT_MAX_LENGTH + "s", estimatedTimeHumanReadable);
        }

        return estimatedTime;
    }

    private void printProgressStatusBar(String estimatedTime, String estimatedSpeed, char x)
    {
        // Only total progress is reported, not a per part step.
        String uploadStatusMsg = "";

        switch (barCallerType)
        {
            case IMPORTER:
            {
                uploadStatusMsg = " " + x + " " + fancyProgressString(completed, total) + estimatedTime + estimatedSpeed; break;
            }

            case DISKDELETER:
            {
                uploadStatusMsg = " " + x + " " + fancyProgressString(completed, total) + estimatedTime; break;

            }
        }

        // "\r" returns to the start of the line so each refresh overwrites the last one. Padding
        // to 80 blanks out any characters left over from a longer earlier line.
        out.print("\r" + String.format("%-" + MAX_ASCIIBAR_LENGTH + "s", uploadStatusMsg));
    }

    private boolean printSummaryStatusBarIfCompleted(long timeDiff)
    {
        boolean isComplete = false;

        // A total of 0 or less counts as done on the first pass. The leading "\n" leaves the last
        // redrawn bar on screen above the summary.
        if ((completed >= total))
        {
            String summaryMessage = "";
            String totalProcessTime = getDurationBreakdown(timeDiff);

            switch (barCallerType)
            {
                case IMPORTER:
                summaryMessage = "********************* All " + completed + " Bytes uploaded in "  + totalProcessTime +  " *********************"; break;

                case DISKDELETER:
                summaryMessage = "********************* All " + completed + " parts deleted in " + totalProcessTime + " *********************"; break;
            }

            out.print("\n" +  String.format("%-" + MAX_ASCIIBAR_LENGTH + "s", summaryMessage));

            isComplete = true;
        }

        return isComplete;
    }

    private void waitBeforeRefreshing()
    {
        try
        {
            Thread.sleep(BAR_REFRESH_INTERVAL_MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            // Restore the flag so the main loop stops
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The main loop of progress bar thread, which prints the progress bar
     * until the work is complete or the thread is interrupted.
     */
    @Override
    public void run()
    {
        int count = 0;
        char[] progressDisplayChars = {'|', '/', '-', '\\'};

        while (!Thread.currentThread().isInterrupted())
        {
                // The spinner advances one step per refresh, so it completes a cycle every 4
                // refreshes of 100 ms.
                char x = progressDisplayChars[count % 4];
                long currTime = System.currentTimeMillis();
                long timeDiff = currTime - startTime;

                String estimatedTime = getEstimatedTime(timeDiff);
                String estimatedSpeed = getEstimatedSpeed(timeDiff);

                printProgressStatusBar(estimatedTime,estimatedSpeed, x);

                // The bar is drawn before this check, so the final 100% line is shown before the
                // summary.
                if (printSummaryStatusBarIfCompleted(timeDiff) == true) break;

                waitBeforeRefreshing();

                count++;
        }
    }

    public void preamble()
    {
        // Print a line of 100 dashes above the header
        for ( int i = 0; i < 100; i++) out.print("-");
        String header = "";

        switch (barCallerType)
        {
            case IMPORTER:
            {
                // The column widths match the bar (32) and the estimated-time field (20) so the
                // titles sit above their values.
                header = String.format("%-" + MAX_PROGRESS_BAR_OVERALL + "s", "   Upload progress") +
                         String.format("%-" + TIME_FORMAT_MAX_LENGTH + "s", "Estimated time") + "Estimated speed"; break;
            }

            case DISKDELETER:
            {
                header = String.format("%-" + MAX_PROGRESS_BAR_OVERALL + "s", "   Delete progress") + "Estimated time"; break;
            }

        }

        out.print("\n" + header + "\n");
    }

    public void postamble()
    {
        switch (barCallerType)
        {
            case IMPORTER:
            {
                out.println("\nDone uploading."); break;
            }

            case DISKDELETER:
            {
                out.println("\nDone deleting."); break;
            }

        }
    }
}
