/*
 * Front controller that maps the operation request parameter to a Command and forwards to the page
 * path that the command returns. init fills the name-to-command map once. processRequest looks up
 * and runs the command; for an unknown name it keeps error.jsp and sets an escaped message
 * attribute. doGet then forwards to the chosen path, and POST requests take the same route. One
 * instance of each command serves every request to this servlet.
 */
package servlet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ControllerServlet extends HttpServlet {

    
    
    /**
     * Keys are operation names and values are Command instances; the map is raw, so processRequest
     * casts what it looks up.
     */
    private Map commands;
    
    @Override
    public void init() {
        // Built once in init and only read afterwards; savePerson and saveMarriage map to the Edit
        // commands, not to commands named after them.
        commands = new HashMap();
        commands.put("createPerson", new CreatePersonCommand());
        commands.put("createMarriage", new CreateMarriageCommand());
        commands.put("savePerson", new EditPersonCommand());
        commands.put("saveMarriage", new EditMarriageCommand());
        commands.put("loadPerson", new LoadPersonCommand());
        commands.put("loadMarriage", new LoadMarriageCommand());
        commands.put("deleteMarriage", new DeleteMarriageCommand());
        commands.put("deletePerson", new DeletePersonCommand());
        commands.put("allPersons", new AllPersonsCommand());
        commands.put("allMarriages", new AllMarriagesCommand());
        commands.put("newPerson", new NewPersonCommand());
        commands.put("newMarriage", new NewMarriageCommand());
        commands.put("welcome", new WelcomeCommand());
        commands.put("about", new AboutCommand());
    }
    
    private String processRequest(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        String ret = "error.jsp";
        String op = req.getParameter("operation");
        Command cmd = (Command) commands.get(op);
        // A missing operation parameter gives a null key that matches no entry, so the message
        // reads Unknown operation: null, because escapeHtml passes null through; a name such as
        // <b> arrives as &lt;b&gt;.
        if (cmd == null) {
            req.setAttribute("message", "Unknown operation: " + escapeHtml(op));
        } else {
            ret = cmd.execute(req, resp);
        }
        return ret;
    }
    
    /**
     * Replaces the five HTML-special characters with entities, for example "a<b" becomes "a&lt;b".
     * Returns null for null.
     */
    public static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        // Sized for the unescaped length; each entity adds characters, and the builder grows as
        // needed.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    @Override
    public void doGet(HttpServletRequest req, HttpServletResponse resp)
        throws java.io.IOException, ServletException
    {
        String nextPage = processRequest(req, resp);
        // A path with a query, such as view.jsp?page=about, adds page to the request parameters
        // that the forwarded page sees.
        if (nextPage != null) {
            RequestDispatcher disp = req.getRequestDispatcher(nextPage);
            disp.forward(req, resp);
        }
    }

    public void doPost(HttpServletRequest req, HttpServletResponse resp)
        throws java.io.IOException, ServletException
    {
        // POST uses the GET handling, so every operation works with either method.
        doGet(req, resp);
    }
    
    
    
}
