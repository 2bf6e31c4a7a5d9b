document.addEventListener("DOMContentLoaded", function () {
  document.querySelectorAll("[data-source]").forEach(function (el) {
    el.addEventListener("click", function () { new Audio(el.getAttribute("data-source")).play(); });
  });
});
