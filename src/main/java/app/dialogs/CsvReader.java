/*
 * Reads a text asset line by line into a list of raw, unsplit strings, optionally dropping the
 * first line and any line that contains four commas in a row.
 */
package app.dialogs;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CsvReader {
    private static String TAG = CsvReader.class.toString();

    public ArrayList<String> readLines(Context context, String fileName, boolean skpHeader) {
        ArrayList<String> lines = new ArrayList<>();

        try {
            InputStream is = context.getAssets().open(fileName);

            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader buffer = new BufferedReader(reader);

            int lineNumber = 0;
            String line;
            while ((line = buffer.readLine()) != null) {
                lineNumber++;
                if (skpHeader && lineNumber == 1) {
                    continue;
                }

                // This drops rows such as ",,,,," and also any row with a run of four or more
                // commas anywhere, for example "a,,,,b".
                if (line.contains(",,,,")) {
                    continue;
                }

                lines.add(line);
            }

            SnackbarHelper.logInfo("UtilFileManage:readCsvFile success");
        } catch (IOException e) {
            e.printStackTrace();
            SnackbarHelper.logError("UtilFileManage:readCsvFile " + e.getMessage());
        }

        return lines;
    }
}
