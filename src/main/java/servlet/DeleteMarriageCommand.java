/*
 * Deletes the marriage named by the four partner-name parameters through MarriageViewHelper, then
 * shows the marriage list again. A failure keeps error.jsp and copies the exception message into
 * the message attribute.
 */
package servlet;

import egov.EgovException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import service.MarriageViewHelper;

public class DeleteMarriageCommand extends Command {
    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) {
        String ret = "error.jsp";
        MarriageViewHelper helper = new MarriageViewHelper();
        helper.setFirstPartnerFirstName(req.getParameter("firstPartnerFirstName"));
        helper.setFirstPartnerLastName(req.getParameter("firstPartnerLastName"));
        helper.setSecondPartnerFirstName(req.getParameter("secondPartnerFirstName"));
        helper.setSecondPartnerLastName(req.getParameter("secondPartnerLastName"));
        helper.setOperation("delete");
        try {
            helper.performOperation();
            // Success reuses the list with batch=current, whereas AllMarriagesCommand adds reset
            // when no batch is given.
            ret = "view.jsp?page=allMarriages&batch=current";
        } catch (EgovException e) {
            req.setAttribute("message", e.getMessage());
        }
        return ret;
    }

    }
