// Part of the EC2 stand-in server (see README.md, "Stand-ins"): what the service itself offers
// (regions, zones, offerings, ...), read from the data file service-data.tsv beside it. Each line
// is a kind followed by its fields, separated by tabs; '#' starts a comment line.
package ec2standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class ServiceData {
    private final List<String[]> lines = new ArrayList<String[]>();

    static ServiceData load() throws IOException {
        ServiceData data = new ServiceData();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ServiceData.class.getResourceAsStream("service-data.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    data.lines.add(line.split("\t", -1));
                }
            }
        }
        return data;
    }

    /** The fields of each line of this kind, the kind itself left out. */
    List<String[]> rows(String kind) {
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] line : lines) {
            if (line[0].equals(kind)) {
                String[] fields = new String[line.length - 1];
                System.arraycopy(line, 1, fields, 0, fields.length);
                rows.add(fields);
            }
        }
        return rows;
    }
}
