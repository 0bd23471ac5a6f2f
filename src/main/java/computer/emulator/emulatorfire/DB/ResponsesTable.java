/*
 * One row of ResponsesDAO: the name key and its stored response text.
 */
package computer.emulator.emulatorfire.DB;

public class ResponsesTable {

    public String name;
    public String response;

    public ResponsesTable(String name, String response) {
        this.name = name;
        this.response = response;
    }
}
