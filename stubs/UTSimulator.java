/*
 * Stand-in for the satellite user terminal (UT) that LaunchPad searches for.
 * Run in the installation directory as: java UTSimulator.java PORT MANUFACTURER MODEL SERIAL
 * It listens on loopback, answers the identity commands of the UTDiscovery sequence
 * (AT+CGMI, AT+CGMM, AT+CGSN) from its arguments with the value and OK, and ERROR to any
 * other command, and writes each command and answer to Logfiles/SimulatorLogFiles/SimulatorLogFile.csv.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class UTSimulator {

    public static void main(String[] args) throws IOException {
        Map<String, String> answers = Map.of("AT+CGMI", args[1], "AT+CGMM", args[2], "AT+CGSN", args[3]);
        File logFile = new File("Logfiles/SimulatorLogFiles/SimulatorLogFile.csv");
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress())) {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    Writer writer = new OutputStreamWriter(socket.getOutputStream());
                    for (String command = reader.readLine(); command != null; command = reader.readLine()) {
                        String value = answers.get(command.trim());
                        String answer = value == null ? "ERROR" : value + "\r\nOK";
                        writer.write(answer + "\r\n");
                        writer.flush();
                        logFile.getParentFile().mkdirs();
                        try (FileWriter log = new FileWriter(logFile, true)) {
                            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                            log.write(time + "," + command.trim() + "," + answer.replace("\r\n", " ") + System.lineSeparator());
                        }
                    }
                } catch (IOException e) {
                    System.err.println("UTSimulator: " + e.getMessage());
                }
            }
        }
    }
}
