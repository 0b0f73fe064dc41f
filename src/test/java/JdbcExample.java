/*
 * Command-line example that opens a connection through DriverManager. It prints every client-info
 * property the driver reports as category, name and default. It then runs one parameterized query
 * and prints each returned row.
 */
import java.sql.*;

public class JdbcExample {
    public static void main(String[] args) throws SQLException {
        // Only the first argument is used. Without one, the built-in URL points at a local
        // endpoint.
        String url = args.length > 0 ? args[0]
            : "jdbc:sap:ConnectionType=Soap;RFCUrl=http://127.0.0.1:8000/sap/bc/soap/rfc;User=DEVELOPER;Password=Secret01;Client=001";
        try (Connection conn = DriverManager.getConnection(url)) {
            // the connection properties the driver takes, by category and name
            ResultSet props = conn.getMetaData().getClientInfoProperties();
            while (props.next())
                System.out.println(props.getString("Category") + " | " + props.getString("NAME") + " = " + props.getString("DEFAULT"));
            // a query on an SAP table
            try (PreparedStatement query = conn.prepareStatement("SELECT CARRID, CARRNAME FROM SCARR WHERE CARRID = ?")) {
                query.setString(1, "LH");
                ResultSet rs = query.executeQuery();
                while (rs.next())
                    System.out.println(rs.getString("CARRID") + " " + rs.getString("CARRNAME"));
            } catch (SQLException e) {
                // A failed query is printed instead of rethrown, so the try-with-resources still
                // closes the connection normally. Connection failures are not caught and propagate
                // out of main.
                System.out.println("query failed: " + e.getMessage());
            }
        }
    }
}
