/*
 * Creates a marriage from the four partner-name parameters through MarriageViewHelper. On success
 * it stores the helper as the marriage attribute and forwards to the edit-marriage page; on
 * failure it keeps error.jsp with a message.
 */
package servlet;

import egov.EgovException;
import egov.MarriageAlreadyExistsException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.MarriageViewHelper;

public class CreateMarriageCommand extends Command {
    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        // error.jsp stays the target on every failure path; each catch only sets the message
        // attribute.
        String ret = "error.jsp";
        MarriageViewHelper helper = new MarriageViewHelper();
        helper.setOperation("create");
        helper.setFirstPartnerFirstName(req.getParameter("firstPartnerFirstName"));
        helper.setFirstPartnerLastName(req.getParameter("firstPartnerLastName"));
        helper.setSecondPartnerFirstName(req.getParameter("secondPartnerFirstName"));
        helper.setSecondPartnerLastName(req.getParameter("secondPartnerLastName"));
        try {
            helper.performOperation();
            ret = "view.jsp?page=editMarriage";
            req.setAttribute("marriage", helper);
        } catch (MarriageAlreadyExistsException dup) {
            req.setAttribute("message", "A marriage already exists for these persons");
        } catch (EgovException e) {
            req.setAttribute("message", e.getMessage());
        }
        return ret;
    }
    
}
