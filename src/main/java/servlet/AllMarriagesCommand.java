/*
 * Picks the forward path for the all-marriages list, based only on whether a batch parameter is
 * present.
 */
package servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AllMarriagesCommand extends Command {

    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        String ret = "error.jsp";
        // Any batch value, even an empty one, counts as present and is passed on as it is; only a
        // missing one becomes reset.
        if (req.getParameter("batch") != null) {
            ret = "view.jsp?page=allMarriages";
        } else {
            ret = "view.jsp?page=allMarriages&batch=reset";            
        }
        return ret;
    }

}
