/*
 * Returns a fixed forward path that has view.jsp render the create-person form, without reading
 * the request.
 */
package servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewPersonCommand extends Command {
    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        return "view.jsp?page=createPerson";
    }

}
